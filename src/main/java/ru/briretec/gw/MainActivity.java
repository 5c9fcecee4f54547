/*
 * Startup screen with two paths. If a stored flag is set, it goes straight to the start activity;
 * if not, it plays a splash animation and after five seconds swaps it for the greeting panel.
 * onClick_up sets that flag in the gameX preferences and opens the start activity the same way, so
 * later launches take the quick path. The activity finishes itself whenever it pauses, so it does
 * not stay behind the screen it opened.
 */
package ru.briretec.gw;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class MainActivity extends Activity
{

	SharedPreferences prefs; 
	LinearLayout splashLayout;
	LinearLayout helloLayout;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_main);
		
		
		
		splashLayout = findViewById (R.id.linearLayout);
		helloLayout = findViewById (R.id.hello);
		prefs = getSharedPreferences ("gameX", MODE_PRIVATE);
		// A missing key gives the default, which does not equal "yes", so a first run falls to the
		// splash branch.
		if (prefs.getString ("GAME0", "").equals ("yes"))  
		{

				
			Intent intent = new Intent (this.getApplicationContext (), start.class);
			intent.putExtra ("status","one");
			// overridePendingTransition, called right after the start request, sets the enter and
			// exit animations for this switch.
			startActivityForResult (intent, 1);

			overridePendingTransition (R.anim.diagonaltranslate, R.anim.alpha); 

		}
		else
		{
			// show the greeting after the splash has played for five seconds
			new Handler ().postDelayed (new Runnable () {
					@Override
					public void run ()
					{
						splashLayout.setVisibility (View.GONE);
						helloLayout.setVisibility (View.VISIBLE);
						
					}
				}, 5000L);
		}

	}

	@Override
	protected void onPause ()
	{
		super.onPause ();
		// Finishing here means the next launch runs onCreate again and repeats the flag check
		// instead of resuming this screen.
		this.finish ();
	}

	@Override
	protected void onResume ()
	{
		super.onResume ();

		Animation myFadeInAnimation = AnimationUtils.loadAnimation (this, R.anim.mycombo);
		// splashLayout is set in onCreate, which always runs before onResume, so the animation can
		// start here on both paths.
		splashLayout.startAnimation (myFadeInAnimation); //start animation

	}
	public void onClick_up (View view)
	{
		SharedPreferences.Editor ed;

		ed = prefs.edit ();

		// Once this is applied, the check in onCreate sends later launches straight to the start
		// activity. apply saves in the background, so the click is not held up.
		ed.putString ("GAME0", "yes"); 
		ed.putString ("upgrade", "0.8.2"); 
		ed.putString ("EULA", "0.8.2"); 
		ed.apply ();

		Intent intent = new Intent (this.getApplicationContext (), start.class);
		intent.putExtra ("status","one");
		startActivityForResult (intent, 1);
	
		overridePendingTransition (R.anim.diagonaltranslate, R.anim.alpha); 
		
		}

}
