package ru.briretec.gw;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

/**
 * Activity that shows a planet's research panels and runs the countdowns for studies in progress.
 * Panels and buttons are filled from values stored in prefs.
 */
public class planet extends Activity {

    @BindView
    TextView silicon_tech1;
    @BindView
    ImageView silicon_tech1_img;
    private TextView metalTech1Text,
            engineeringTimerView,
            houseTimerView,
            engineeringDescription,
            engineeringStudyTime,
            engineeringNextLevel,
            houseCostTwo,
            houseStudyTime,
            houseNextLevel,
            houseDescription,
            engineeringTitle,
            houseTitle,
            errorText;
    private Button buildTech1Button,
            buildTech2Button;
    private LinearLayout errorPanel,
            economicPanel,
            activePanelLeft,
            activePanelRight,
            domaPanel,
            houseLockPanel,
            engineeringLockPanel;
    private ImageView houseIcon,
            engineeringIcon;
    private DbCountdown countdownEv;
    private DhCountdown countdownEw;
    private ColonyConfig api;
    SharedPreferences prefs;
    int energy, energyAmount, immigrantAmount, fifthCount;
    String baseUrl = "http://g01.server.example/andr", planetId = "";
    int houseMetalCost = 0, houseSiliconCost = 0, engineeringMetalCost = 0;
    String flagJ = "yes";
    String flagL = "yes";

    public class DhCountdown extends CountDownTimer {
        public DhCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            engineeringTimerView.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            flagJ = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, truncated: 90500 ms left shows as 90.
            int secondsUntilDone = (int) (millisUntilFinished / 1000);
            engineeringTimerView.setText(formatCountdown(secondsUntilDone, 0));
        }
    }

    public class DbCountdown extends CountDownTimer {
        public DbCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            houseTimerView.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            flagJ = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int secondsUntilDone = (int) (millisUntilFinished / 1000);
            houseTimerView.setText(formatCountdown(secondsUntilDone, 0));
        }
    }

    public class EkCountdown extends CountDownTimer {
        public EkCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            commandBuildLabel.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            flagJ = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int secondsUntilDone = (int) (millisUntilFinished / 1000);
            commandBuildLabel.setText(formatCountdown(secondsUntilDone, buildSeconds));
        }
    }

    public class EgCountdown extends CountDownTimer {
        public EgCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cityBuildLabel.setVisibility(View.GONE);
            cityTurn = 0;
            activeTimers = 0;
            flagJ = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int secondsUntilDone = (int) (millisUntilFinished / 1000);
            cityBuildLabel.setText(formatCountdown(secondsUntilDone, cityTurn));
        }
    }

    public void refreshTechPanels() {
        // Filling the panels divides by fifthCount, so it only runs when fifthCount is positive.
        // Otherwise only the error panel is shown.
        if (fifthCount > 0) {
            activePanelLeft.setVisibility(View.VISIBLE);
            activePanelRight.setVisibility(View.VISIBLE);
            economicPanel.setVisibility(View.GONE);
            domaPanel.setVisibility(View.GONE);

            // Every prefs key parsed below must hold an integer string. Lock panels are only ever
            // hidden here, never shown again.
            if (prefs.getString("relase", "").equals("alfa")) {
                if (Integer.parseInt(prefs.getString("Tech_house", "")) > 5) {
                    houseLockPanel.setVisibility(View.GONE);
                }
            } else {
                if (Integer.parseInt(prefs.getString("Tech_house", "")) > 5) {
                    houseLockPanel.setVisibility(View.GONE);
                }
            }

            if (Integer.parseInt(prefs.getString("Tech_engineering", "")) > 1) {
                engineeringLockPanel.setVisibility(View.GONE);
            }

            if (prefs.getString("relase", "").equals("stabl")) {
                engineeringLockPanel.setVisibility(View.GONE);
            }

            // Заполнение блока жилищного строительства
            int timeInHouseheading = api.getUpgradeCostA(Integer.parseInt(prefs.getString("Tech_house", "")));
            // Integer division truncates: a cost of 650 with fifthCount 3 gives 216 seconds.
            int seconds = timeInHouseheading / fifthCount;
            houseTitle.setText(api.getTopicName(Integer.parseInt(prefs.getString("Tech_house", ""))));
            houseDescription.setText(api.getBuildingDescription(Integer.parseInt(prefs.getString("Tech_house", ""))));
            houseIcon.setImageResource(api.getResourceIconId(Integer.parseInt(prefs.getString("Tech_house", ""))));
            houseNextLevel.setText("Промышленная \n" + (Integer.parseInt(prefs.getString("Tech_house", "")) + 1) + " уровень");
            houseStudyTime.setText("Изучение - " + formatTimeLeft(seconds, 0));

            // Заполнение блока инженерного искуства
            int timeInEngineheading = api.getUpgradeCostB(Integer.parseInt(prefs.getString("Tech_engineering", "")));
            int seconds2 = timeInEngineheading / fifthCount;
            engineeringTitle.setText(api.getOfficeTitle(Integer.parseInt(prefs.getString("Tech_engineering", ""))));
            engineeringDescription.setText(api.getShipDescription(Integer.parseInt(prefs.getString("Tech_engineering", ""))));
            engineeringIcon.setImageResource(api.getBuildingIconId(Integer.parseInt(prefs.getString("Tech_engineering", ""))));
            engineeringNextLevel.setText("Инженерная \n" + (Integer.parseInt(prefs.getString("Tech_engineering", "")) + 1) + " уровень");
            engineeringStudyTime.setText("Изучение - " + formatTimeLeft(seconds2, 0));

            // Ресурсы для Жилищного строительства
            int metal_res = api.getFleetCostA(Integer.parseInt(prefs.getString("Tech_house", "")));
            metalTech1Text.setText(formatDecimal((double) metal_res, 0));
            int silicon_res = api.getResourceYield(Integer.parseInt(prefs.getString("Tech_house", "")));
            silicon_tech1.setText(formatDecimal((double) silicon_res, 0));
            // The silicon row is only made visible here and is never hidden when the cost drops to
            // zero.
            if (silicon_res > 0) {
                silicon_tech1.setVisibility(View.VISIBLE);
                silicon_tech1_img.setVisibility(View.VISIBLE);
            }


            // The metal cost is compared against energyAmount. This branch is the only place that
            // can make the first build button visible again.
            if (metal_res > energyAmount) {
                metalTech1Text.setTextColor(getResources().getColor(R.color.z5));
                buildTech1Button.setVisibility(View.GONE);
            } else {
                metalTech1Text.setTextColor(getResources().getColor(R.color.z2));
                buildTech1Button.setVisibility(View.VISIBLE);
            }
            // This check can only hide the button, so it must stay after the metal check.
            // Otherwise the metal else branch would show the button despite missing silicon.
            if (silicon_res > immigrantAmount) {
                silicon_tech1.setTextColor(getResources().getColor(R.color.z5));
                buildTech1Button.setVisibility(View.GONE);
            } else {
                silicon_tech1.setTextColor(getResources().getColor(R.color.z2));
            }


            // Ресурсы для Инженерного искусства
            int titanh = api.getFleetCostB(Integer.parseInt(prefs.getString("Tech_house", "")));
            houseCostTwo.setText(formatDecimal((double) titanh, 0));

            if (titanh > energyAmount) {
                houseCostTwo.setTextColor(getResources().getColor(R.color.z5));
                buildTech2Button.setVisibility(View.GONE);
            } else {
                houseCostTwo.setTextColor(getResources().getColor(R.color.z2));
                buildTech2Button.setVisibility(View.VISIBLE);
            }


            // A study is running: show its countdown on this planet and block new studies
            if (Integer.parseInt(prefs.getString("Time_tech", "")) > 0) {
                // Type 1 drives the house timer and type 2 the engineering timer. Any other type
                // starts no countdown, but both buttons are still hidden below.
                int typeStr = Integer.parseInt(prefs.getString("Type_tech", ""));
                if (prefs.getString("Planet_tech", "").equals(planetId) && flagL.equals("yes")) {
                    // Stays "no" until a countdown's onFinish sets it back to "yes".
                    flagJ = "no";

                    switch (typeStr) {
                        case 1:
                            // Repeated refreshes must not start a second countdown: a visible
                            // timer view means one is already running.
                            if (houseTimerView.getVisibility() != View.VISIBLE) {
                                houseTimerView.setVisibility(View.VISIBLE);

                                // Remaining time is the stored study time minus the elapsed
                                // difference, e.g. 120 - 30 = 90 s, started as 90000 ms.
                                int seond = Integer.parseInt(prefs.getString("Time_tech", "")) - Integer.parseInt(prefs.getString("raznica", ""));
                                int timer = seond * 1000;
                                countdownEv = new DbCountdown(timer, 1000L);
                                countdownEv.start();
                                buildTech1Button.setVisibility(View.GONE);
                            }

                            break;
                        case 2:
                            if (engineeringTimerView.getVisibility() != View.VISIBLE) {
                                engineeringTimerView.setVisibility(View.VISIBLE);

                                int seond = Integer.parseInt(prefs.getString("Time_tech", "")) - Integer.parseInt(prefs.getString("raznica", ""));
                                int timer = seond * 1000;
                                countdownEw = new DhCountdown(timer, 1000L);
                                countdownEw.start();
                                buildTech2Button.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
                // Both build buttons are hidden while any study runs, even when it belongs to
                // another planet, so only one study runs at a time.
                buildTech1Button.setVisibility(View.GONE);
                buildTech2Button.setVisibility(View.GONE);
            }
        } else {
            errorPanel.setVisibility(View.VISIBLE);
            errorText.setText("Постройте лабораторию");
        }
    }
}
