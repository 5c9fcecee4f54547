package ru.briretec.gw;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

public class planet extends Activity {

    String lastReply;
    String extraParams2 = "";

    public class ConstructorCountdown extends CountDownTimer {
        public ConstructorCountdown(long millisUntilFinished, long countDownInterval) {
            super(millisUntilFinished, countDownInterval);
        }
        /**
         * State is cleared and reloadFlag set before loadPlanet is called, so loadPlanet runs with
         * the build seconds and timer count already zeroed.
         */
        @Override public void onFinish() {
            constructorBuildLabel.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadFlag = "yes";
            loadPlanet();
        }
        @Override public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 2999 ms left is passed on as 2 seconds;
            // buildSeconds goes along unchanged.
            constructorBuildLabel.setText(formatCountdown((int) (millisUntilFinished/1000), buildSeconds));
        }
    }
    public class EnergyCountdown extends CountDownTimer {
        public EnergyCountdown(long millisUntilFinished, long countDownInterval) {
            super(millisUntilFinished, countDownInterval);
        }
        /**
         * Mirrors the constructor timer for the energy fields; either timer finishing sets
         * activeTimers to 0, not one less.
         */
        @Override public void onFinish() {
            energyBuildLabel.setVisibility(View.GONE);
            energyBuildSeconds = 0;
            activeTimers = 0;
            reloadFlag = "yes";
            loadPlanet();
        }
        @Override public void onTick(long millisUntilFinished) {
            energyBuildLabel.setText(formatCountdown((int) (millisUntilFinished/1000), energyBuildSeconds));
        }
    }

    // Maps a cell code ("v1".."v17", "s1".."s17", "n1".."n23") to its drawable; anything else is an empty field.
    private int getImageResource(String code) {

        // A string switch throws NullPointerException on a null code. Matching is case-sensitive,
        // so "V1" or " v1" gets the empty field.
        switch(code) {
            case "v1":
                return ru.briretec.gw.R.drawable.v1;
            case "v2":
                return ru.briretec.gw.R.drawable.v2;
            case "v3":
                return ru.briretec.gw.R.drawable.v3;
            case "v4":
                return ru.briretec.gw.R.drawable.v4;
            case "v5":
                return ru.briretec.gw.R.drawable.v5;
            case "v6":
                return ru.briretec.gw.R.drawable.v6;
            case "v7":
                return ru.briretec.gw.R.drawable.v7;
            case "v8":
                return ru.briretec.gw.R.drawable.v8;
            case "v9":
                return ru.briretec.gw.R.drawable.v9;
            case "v10":
                return ru.briretec.gw.R.drawable.v10;
            case "v11":
                return ru.briretec.gw.R.drawable.v11;
            case "v12":
                return ru.briretec.gw.R.drawable.v12;
            case "v13":
                return ru.briretec.gw.R.drawable.v13;
            case "v14":
                return ru.briretec.gw.R.drawable.v14;
            case "v15":
                return ru.briretec.gw.R.drawable.v15;
            case "v16":
                return ru.briretec.gw.R.drawable.v16;
            case "v17":
                return ru.briretec.gw.R.drawable.v17;
            // The "s" codes map to drawables named with "ss", unlike the "v" and "n" codes, which
            // keep their own names.
            case "s1":
                return ru.briretec.gw.R.drawable.ss1;
            case "s2":
                return ru.briretec.gw.R.drawable.ss2;
            case "s3":
                return ru.briretec.gw.R.drawable.ss3;
            case "s4":
                return ru.briretec.gw.R.drawable.ss4;
            case "s5":
                return ru.briretec.gw.R.drawable.ss5;
            case "s6":
                return ru.briretec.gw.R.drawable.ss6;
            case "s7":
                return ru.briretec.gw.R.drawable.ss7;
            case "s8":
                return ru.briretec.gw.R.drawable.ss8;
            case "s9":
                return ru.briretec.gw.R.drawable.ss9;
            case "s10":
                return ru.briretec.gw.R.drawable.ss10;
            case "s11":
                return ru.briretec.gw.R.drawable.ss11;
            case "s12":
                return ru.briretec.gw.R.drawable.ss12;
            case "s13":
                return ru.briretec.gw.R.drawable.ss13;
            case "s14":
                return ru.briretec.gw.R.drawable.ss14;
            case "s15":
                return ru.briretec.gw.R.drawable.ss15;
            case "s16":
                return ru.briretec.gw.R.drawable.ss16;
            case "s17":
                return ru.briretec.gw.R.drawable.ss17;
            case "n1":
                return ru.briretec.gw.R.drawable.n1;
            case "n2":
                return ru.briretec.gw.R.drawable.n2;
            case "n3":
                return ru.briretec.gw.R.drawable.n3;
            case "n4":
                return ru.briretec.gw.R.drawable.n4;
            case "n5":
                return ru.briretec.gw.R.drawable.n5;
            case "n6":
                return ru.briretec.gw.R.drawable.n6;
            case "n7":
                return ru.briretec.gw.R.drawable.n7;
            case "n8":
                return ru.briretec.gw.R.drawable.n8;
            case "n9":
                return ru.briretec.gw.R.drawable.n9;
            case "n10":
                return ru.briretec.gw.R.drawable.n10;
            case "n11":
                return ru.briretec.gw.R.drawable.n11;
            case "n12":
                return ru.briretec.gw.R.drawable.n12;
            case "n13":
                return ru.briretec.gw.R.drawable.n13;
            case "n14":
                return ru.briretec.gw.R.drawable.n14;
            case "n15":
                return ru.briretec.gw.R.drawable.n15;
            case "n16":
                return ru.briretec.gw.R.drawable.n16;
            case "n17":
                return ru.briretec.gw.R.drawable.n17;
            case "n18":
                return ru.briretec.gw.R.drawable.n18;
            case "n19":
                return ru.briretec.gw.R.drawable.n19;
            case "n20":
                return ru.briretec.gw.R.drawable.n20;
            case "n21":
                return ru.briretec.gw.R.drawable.n21;
            case "n22":
                return ru.briretec.gw.R.drawable.n22;
            case "n23":
                return ru.briretec.gw.R.drawable.n23;
        }
        // Any unlisted code, including the empty string and numbers past the listed ranges such as
        // "v18", lands here.
        return ru.briretec.gw.R.drawable.pole;
    }

    /**
     * Chooses the noun form by the last digit only: 1 gives " час", 2 to 4 give " часа", and
     * anything else gives " часов". For example, 21 gives " час", 23 gives " часа" and 25 gives "
     * часов". The suffix starts with a space so it can follow the number directly.
     */
    private String getHoursSuffix(int hours) {
        int tens = hours/10;
        // Equals hours % 10. A negative input yields a digit of zero or below, so it always gets "
        // часов".
        int ones = hours - tens*10;
        if(ones == 1) return " час";
        if((ones < 5)&&(ones > 1)) return " часа";
        return " часов";
    }

    /**
     * Same last-digit rule as getHoursSuffix: 31 gives " поле", 42 gives " поля" and 50 gives "
     * полей".
     */
    private String getFieldsSuffix(int fields) {
        int tens = fields/10;
        int ones = fields - tens*10;
        if(ones == 1) return " поле";
        if((ones < 5)&&(ones > 1)) return " поля";
        return " полей";
    }
}
