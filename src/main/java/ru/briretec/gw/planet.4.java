package ru.briretec.gw;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

/**
 * Screen for one planet. It holds building counts, per-building resource rates and the view
 * references used to show each building's contribution to a chosen resource.
 */
public class planet extends Activity {
    int flotHouse;
    int commandHouse;
    int complectCount;
    SharedPreferences prefs;
    int freeWorkers;
    private TextView constructorTotalText;
    private TextView incomeLabel;
    private TextView energyNumText;
    private TextView energyNameText;
    private TextView fuelNumText;
    private TextView fuelNameText;
    private TextView metalNumText;
    private TextView metalNameText;
    private TextView cityNumText;
    private TextView cityNameText;
    private TextView cityTotalText;
    private TextView metalTotalText;
    private TextView fuelTotalText;
    private TextView energyTotalText;
    private TextView resultText;
    private TextView fifthCountText;
    private TextView fifthNameText;
    private TextView fifthEffectText;
    private LinearLayout constructorPanel;
    private LinearLayout commandPanel;
    @BindView(R.id.complect_itogo) TextView complect_itogo;
    @BindView(R.id.complect_num) TextView complect_num;
    private TextView firstRow;
    private TextView metalBgText;
    private TextView fuelBgText;
    private TextView energyBgText;
    private TextView fleetNameText;
    private TextView fleetNumText;
    private TextView fleetTotalText;
    private TextView constructorNameText;
    private TextView constructorNumText;
    private TextView commandNumText;
    private TextView commandNameText;
    private TextView commandTotalText;
    private ColonyConfig api;
    int baseAmount;
    @BindView(R.id.name_complect) TextView name_complect;
    @BindView(R.id.name_silicon) TextView name_silicon;
    @BindView(R.id.silicon_fon) TextView silicon_fon;
    @BindView(R.id.silicon_itogo) TextView silicon_itogo;
    @BindView(R.id.silicon_num) TextView silicon_num;
    int cityLevel;
    int metalLevel;
    int fuelLevel;
    int energyLevel;
    int fifthCount;
    int houseSiliconCount;
    int constructorLevel;
    String baseUrl = "http://g01.server.example/andr";
    String firstName = "";
    String secondName = "";
    String thirdName = "";
    String fourthName = "";
    String fifthName = "";
    String sixthName = "";
    String engineeringName = "";
    /**
     * The rates start at 0, so until they are filled every row shows a yellow "0".
     */
    int cityMetalRate = 0;
    int cityFuelRate = 0;
    int cityEnergyRate = 0;
    int metalMetalRate = 0;
    int metalFuelRate = 0;
    int metalEnergyRate = 0;
    int metalWorkersRate = 0;
    int fuelMetalRate = 0;
    int fuelFuelRate = 0;
    int fuelWorkersRate = 0;
    int fifthMetalRate = 0;
    int fifthFuelRate = 0;
    int fifthEnergyRate = 0;
    int fifthWorkersRate = 0;
    int fleetMetalRate = 0;
    int fleetFuelRate = 0;
    int fleetEnergyRate = 0;
    int fleetWorkersRate = 0;
    int constructorMetalRate = 0;
    int constructorFuelRate = 0;
    int constructorEnergyRate = 0;
    int constructorWorkersRate = 0;
    int commandMetalRate = 0;
    int commandFuelRate = 0;
    int commandEnergyRate = 0;
    int commandWorkersRate = 0;
    int energyMetalRate = 0;
    int energyFuelRate = 0;
    int energyEnergyRate = 0;
    int energyWorkersRate = 0;
    int workersTotal = 0;
    int metalTotal = 0;
    int fuelTotal = 0;
    int energyTotal = 0;
    int siliconTotal = 0;
    /**
     * Scratch value for the row currently being computed. It is shared by all branches and
     * overwritten for every row.
     */
    int rowAmount = 0;
    /**
     * HTML for the current row's coloured amount. It is a field, so a row that is skipped does not
     * clear it, and it is rebuilt before each setText.
     */
    String deltaHtml = "";
    /**
     * Holds first the divisor and then the resulting percent of the base amount.
     */
    int percentOfBase = 0;

     // обратный отчет постройки силикона
    public class SiliconCountdown extends CountDownTimer {
        /**
         * startTime and interval are in milliseconds, as CountDownTimer expects.
         */
        public SiliconCountdown(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            och_silicon_sek.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            refreshFlag = "yes";
            loadPlanet();
        }
        @Override
        // использование таймера
        public void onTick(long millisUntilFinished) {
            // Remaining time is truncated to whole seconds. For example, 1999 ms shows as 1.
            long millis = millisUntilFinished;
            String hms = formatCountdown((int)(millis / 1000), buildSeconds);
            och_silicon_sek.setText(hms);
        }

    }
    /**
     * Same flow as the silicon countdown, but it drives the command building label.
     */
    public class CommandCountdown extends CountDownTimer {
        public CommandCountdown(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            commandBuildLabel.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            refreshFlag = "yes";
            loadPlanet();
        }
        @Override
        // использование таймера
        public void onTick(long millisUntilFinished) {
            long millis = millisUntilFinished;
            String hms = formatCountdown((int)(millis / 1000), buildSeconds);
            commandBuildLabel.setText(hms);
        }

    }
    /**
     * Same flow as the silicon countdown, but it clears cityTurn instead of buildSeconds.
     */
    public class CityCountdown extends CountDownTimer {
        public CityCountdown(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            cityBuildLabel.setVisibility(View.GONE);
            // cityTurn is zeroed before loadPlanet, so the reload no longer sees a city build in
            // progress.
            cityTurn = 0;
            activeTimers = 0;
            refreshFlag = "yes";
            loadPlanet();
        }
        @Override
        // использование таймера
        public void onTick(long millisUntilFinished) {
            long millis = millisUntilFinished;
            // The countdown text is built from the whole seconds left together with cityTurn.
            String hms = formatCountdown((int)(millis / 1000), cityTurn);
            cityBuildLabel.setText(hms);
        }

    }

// вклад каждой постройки в выбранный ресурс
public void showProduction(int mode) {
    // Shows, for one resource, what each building contributes and the sum. Mode 1 is workers, 2
    // metal, 3 fuel, 4 energy and 5 silicon. Any other mode only resets state and hides the
    // backgrounds. In that case the rows keep their previous text.
    fuelBgText.setVisibility(View.GONE);
    // All resource backgrounds are hidden first so that only the one for the selected mode is
    // visible afterwards.
    energyBgText.setVisibility(View.GONE);
    silicon_fon.setVisibility(View.GONE);
    metalBgText.setVisibility(View.GONE);
    firstRow.setVisibility(View.GONE);
    // Totals are fields and are reset on every call. Without this, switching modes repeatedly
    // would keep adding to the old sums.
    workersTotal = 0;
    metalTotal = 0;
    fuelTotal = 0;
    energyTotal = 0;
    siliconTotal = 0;
    // Default caption. Modes 1 and 4 overwrite it later in their own branch.
    incomeLabel.setText("Доход в час");
    // Each branch fills the same row views, so only the values of the last mode shown remain on
    // screen.
    switch(mode){
        case 1:
            firstRow.setVisibility(View.VISIBLE);

            // In the workers mode the city row shows baseAmount itself, in green and without a
            // "+". Unlike every other row it is not a level times rate product and is not added to
            // workersTotal. It enters the balance only once, at the freeWorkers step.
            deltaHtml = "<font color=\"#00ff00\">"+baseAmount;
            cityNameText.setText(firstName);
            cityNumText.setText(cityLevel+"");
            cityTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = metalLevel*metalWorkersRate;
            workersTotal = workersTotal+rowAmount;
            // Exactly one of the three checks matches, so deltaHtml always gets one colour. Green
            // with a "+" is used for a gain, yellow for zero and red for a loss. Example:
            // metalLevel 3 with metalWorkersRate -5 gives -15, shown in red as "-15", and lowers
            // workersTotal by 15.
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            metalNameText.setText(secondName);
            metalNumText.setText(metalLevel+"");
            metalTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fuelLevel*fuelWorkersRate;
            workersTotal = workersTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fuelNameText.setText(thirdName);
            fuelNumText.setText(fuelLevel+"");
            fuelTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = energyLevel*energyWorkersRate;
            workersTotal = workersTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">" + rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            energyNameText.setText(fourthName);
            energyNumText.setText(energyLevel+"");
            energyTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fifthCount*fifthWorkersRate;
            workersTotal = workersTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fifthNameText.setText(fifthName);
            fifthCountText.setText(fifthCount+"");
            fifthEffectText.setText(Html.fromHtml(deltaHtml));
            rowAmount = flotHouse*fleetWorkersRate;
            workersTotal = workersTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fleetNameText.setText(sixthName);
            fleetNumText.setText(flotHouse+"");
            fleetTotalText.setText(Html.fromHtml(deltaHtml));

            // Tech_engineering must hold an integer string. With the "" default, a missing key
            // makes Integer.parseInt throw NumberFormatException. The value is parsed again at
            // every check rather than cached.
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 0) {
                // The panel is only ever made visible here, never hidden. Once the tech level has
                // shown it, it stays shown for later modes of this activity.
                constructorPanel.setVisibility(View.VISIBLE);
                rowAmount = constructorLevel*constructorWorkersRate;
                workersTotal = workersTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                constructorNameText.setText(engineeringName);
                constructorNumText.setText(constructorLevel+"");
                constructorTotalText.setText(Html.fromHtml(deltaHtml));
            }
            // A value above 1 is also above 0, so the command row only ever appears together with
            // the constructor row. It adds a second contribution on top of it.
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 1) {
                commandPanel.setVisibility(View.VISIBLE);
                rowAmount = commandHouse*commandWorkersRate;
                workersTotal = workersTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                commandNameText.setText(engineeringName);
                commandNumText.setText(commandHouse+"");
                commandTotalText.setText(Html.fromHtml(deltaHtml));
            }
            // The silicon building row is computed only from Tech_house level 5 upward. Below that
            // its views keep whatever text they had before and add nothing to the total.
            // Tech_house must parse as an integer or this throws.
            if(Integer.parseInt(prefs.getString("Tech_house","")) > 4) {
                // The silicon workers rate depends on the Tech_house level. The same level is
                // parsed again for the name below.
                rowAmount = houseSiliconCount*api.siliconWorkersRate(Integer.parseInt(prefs.getString("Tech_house","")));
                workersTotal = workersTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                name_silicon.setText(api.siliconName(Integer.parseInt(prefs.getString("Tech_house",""))));
                silicon_num.setText(houseSiliconCount+"");
                silicon_itogo.setText(Html.fromHtml(deltaHtml));
            }
            // The complect row is always computed, whatever the Tech_house level. Its rate and
            // name come from api for that level, not from a field of this class.
            rowAmount = complectCount*api.complectWorkersRate(Integer.parseInt(prefs.getString("Tech_house","")));
            workersTotal = workersTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            name_complect.setText(api.complectName(Integer.parseInt(prefs.getString("Tech_house",""))));
            complect_num.setText(complectCount+"");
            complect_itogo.setText(Html.fromHtml(deltaHtml));

            // The free worker balance is the base amount plus the signed sum of every row shown in
            // this mode. Example: baseAmount 1000 with rows totalling -1200 gives -200. Rows
            // hidden by the tech checks add nothing.
            freeWorkers = baseAmount+workersTotal;
            // Общий итог
            if(freeWorkers<0) {
                // A negative balance switches the caption to the shortage text. Zero or more is
                // reported as unemployed workers.
                incomeLabel.setText("Не хватает");
            }
            else {
                incomeLabel.setText("Безработных");
            }
            // Percent of base in integer steps. The divisor is baseAmount/100, so with baseAmount
            // 250 it is 2, and freeWorkers 50 gives 50/2 = 25. When baseAmount is below 100 the
            // divisor is 0, the division is skipped and the result stays 0. A negative freeWorkers
            // gives a negative percent.
            percentOfBase = baseAmount/100;
            if(percentOfBase!=0){
                percentOfBase = freeWorkers/percentOfBase;
            }
            // Example output: "50 (25 %)" for freeWorkers 50 and baseAmount 250.
            resultText.setText(""+freeWorkers+" ("+percentOfBase+" %)");

            break;
        case 2:
            metalBgText.setVisibility(View.VISIBLE);
            rowAmount = cityLevel*cityMetalRate;
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            cityNameText.setText(firstName);
            cityNumText.setText(cityLevel+"");
            cityTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = metalLevel*metalMetalRate;
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            metalNameText.setText(secondName);
            metalNumText.setText(metalLevel+"");
            metalTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fuelLevel*fuelMetalRate;
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fuelNameText.setText(thirdName);
            fuelNumText.setText(fuelLevel+"");
            fuelTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = energyLevel*energyMetalRate;
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">" + rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            energyNameText.setText(fourthName);
            energyNumText.setText(energyLevel+"");
            energyTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fifthCount*fifthMetalRate;
            // The fifth building's metal contribution scales with fifthCount rather than with a
            // level field.
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fifthNameText.setText(fifthName);
            fifthCountText.setText(fifthCount+"");
            fifthEffectText.setText(Html.fromHtml(deltaHtml));
            rowAmount = flotHouse*fleetMetalRate;
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fleetNameText.setText(sixthName);
            fleetNumText.setText(flotHouse+"");
            fleetTotalText.setText(Html.fromHtml(deltaHtml));

            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 0) {
                constructorPanel.setVisibility(View.VISIBLE);
                rowAmount = constructorLevel*constructorMetalRate;
                metalTotal = metalTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                constructorNameText.setText(engineeringName);
                constructorNumText.setText(constructorLevel+"");
                constructorTotalText.setText(Html.fromHtml(deltaHtml));
            }
            // The command row uses the same threshold here as in the workers mode, so all modes
            // show the same set of rows for one tech level.
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 1) {
                commandPanel.setVisibility(View.VISIBLE);
                rowAmount = commandHouse*commandMetalRate;
                metalTotal = metalTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                commandNameText.setText(engineeringName);
                commandNumText.setText(commandHouse+"");
                commandTotalText.setText(Html.fromHtml(deltaHtml));
            }
            // Same level 5 gate as in the workers mode. It keeps the silicon row consistent across
            // modes.
            if(Integer.parseInt(prefs.getString("Tech_house","")) > 4) {
                rowAmount = houseSiliconCount*api.siliconMetalRate(Integer.parseInt(prefs.getString("Tech_house","")));
                metalTotal = metalTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                name_silicon.setText(api.siliconName(Integer.parseInt(prefs.getString("Tech_house",""))));
                silicon_num.setText(houseSiliconCount+"");
                silicon_itogo.setText(Html.fromHtml(deltaHtml));
            }
            rowAmount = complectCount*api.complectMetalRate(Integer.parseInt(prefs.getString("Tech_house","")));
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            name_complect.setText(api.complectName(Integer.parseInt(prefs.getString("Tech_house",""))));
            complect_num.setText(complectCount+"");
            complect_itogo.setText(Html.fromHtml(deltaHtml));

            // The metal total is the sum of the rows computed in this branch, including the
            // optional constructor, command and silicon rows when their tech levels allow them.
            resultText.setText(""+metalTotal);
            break;
        case 3:
            fuelBgText.setVisibility(View.VISIBLE);
            rowAmount = cityLevel*cityFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            cityNameText.setText(firstName);
            cityNumText.setText(cityLevel+"");
            cityTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = metalLevel*metalFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            metalNameText.setText(secondName);
            metalNumText.setText(metalLevel+"");
            metalTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fuelLevel*fuelFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fuelNameText.setText(thirdName);
            fuelNumText.setText(fuelLevel+"");
            fuelTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = energyLevel*energyFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">" + rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            energyNameText.setText(fourthName);
            energyNumText.setText(energyLevel+"");
            energyTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fifthCount*fifthFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fifthNameText.setText(fifthName);
            fifthCountText.setText(fifthCount+"");
            fifthEffectText.setText(Html.fromHtml(deltaHtml));
            rowAmount = flotHouse*fleetFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fleetNameText.setText(sixthName);
            fleetNumText.setText(flotHouse+"");
            fleetTotalText.setText(Html.fromHtml(deltaHtml));

            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 0) {
                constructorPanel.setVisibility(View.VISIBLE);
                rowAmount = constructorLevel*constructorFuelRate;
                fuelTotal = fuelTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                constructorNameText.setText(engineeringName);
                constructorNumText.setText(constructorLevel+"");
                constructorTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 1) {
                commandPanel.setVisibility(View.VISIBLE);
                rowAmount = commandHouse*commandFuelRate;
                fuelTotal = fuelTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                commandNameText.setText(engineeringName);
                commandNumText.setText(commandHouse+"");
                commandTotalText.setText(Html.fromHtml(deltaHtml));
            }
            // Fuel from the silicon building is only counted from Tech_house level 5 upward.
            if(Integer.parseInt(prefs.getString("Tech_house","")) > 4) {
                rowAmount = houseSiliconCount*api.siliconFuelRate(Integer.parseInt(prefs.getString("Tech_house","")));
                fuelTotal = fuelTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                name_silicon.setText(api.siliconName(Integer.parseInt(prefs.getString("Tech_house",""))));
                silicon_num.setText(houseSiliconCount+"");
                silicon_itogo.setText(Html.fromHtml(deltaHtml));
            }
            rowAmount = complectCount*api.complectFuelRate(Integer.parseInt(prefs.getString("Tech_house","")));
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            name_complect.setText(api.complectName(Integer.parseInt(prefs.getString("Tech_house",""))));
            complect_num.setText(complectCount+"");
            complect_itogo.setText(Html.fromHtml(deltaHtml));

            resultText.setText(""+fuelTotal);
            break;
        case 4:
            // энергия
            energyBgText.setVisibility(View.VISIBLE);
            rowAmount = cityLevel*cityEnergyRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            cityNameText.setText(firstName);
            cityNumText.setText(cityLevel+"");
            cityTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = metalLevel*metalEnergyRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            metalNameText.setText(secondName);
            metalNumText.setText(metalLevel+"");
            metalTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fuelLevel*energyFuelRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fuelNameText.setText(thirdName);
            fuelNumText.setText(fuelLevel+"");
            fuelTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = energyLevel*energyEnergyRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">" + rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            energyNameText.setText(fourthName);
            energyNumText.setText(energyLevel+"");
            energyTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fifthCount*fifthEnergyRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fifthNameText.setText(fifthName);
            fifthCountText.setText(fifthCount+"");
            fifthEffectText.setText(Html.fromHtml(deltaHtml));
            rowAmount = flotHouse*fleetEnergyRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fleetNameText.setText(sixthName);
            fleetNumText.setText(flotHouse+"");
            fleetTotalText.setText(Html.fromHtml(deltaHtml));

            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 0) {
                constructorPanel.setVisibility(View.VISIBLE);
                rowAmount = constructorLevel*constructorEnergyRate;
                energyTotal = energyTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                constructorNameText.setText(engineeringName);
                constructorNumText.setText(constructorLevel+"");
                constructorTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 1) {
                commandPanel.setVisibility(View.VISIBLE);
                rowAmount = commandHouse*commandEnergyRate;
                energyTotal = energyTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                commandNameText.setText(engineeringName);
                commandNumText.setText(commandHouse+"");
                commandTotalText.setText(Html.fromHtml(deltaHtml));
            }
            // Energy from the silicon building is only counted from Tech_house level 5 upward.
            if(Integer.parseInt(prefs.getString("Tech_house","")) > 4) {
                rowAmount = houseSiliconCount*api.siliconEnergyRate(Integer.parseInt(prefs.getString("Tech_house","")));
                energyTotal = energyTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                name_silicon.setText(api.siliconName(Integer.parseInt(prefs.getString("Tech_house",""))));
                silicon_num.setText(houseSiliconCount+"");
                silicon_itogo.setText(Html.fromHtml(deltaHtml));
            }
            rowAmount = complectCount*api.complectEnergyRate(Integer.parseInt(prefs.getString("Tech_house","")));
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            name_complect.setText(api.complectName(Integer.parseInt(prefs.getString("Tech_house",""))));
            complect_num.setText(complectCount+"");
            complect_itogo.setText(Html.fromHtml(deltaHtml));

            resultText.setText(""+energyTotal);
            // The energy mode replaces the income caption set at the top, so it must come after
            // the shared default.
            incomeLabel.setText("Свободно");
            break;
        case 5:
            // силикон
            silicon_fon.setVisibility(View.VISIBLE);
            // In silicon mode every rate is fetched from api by the current Tech_house level. No
            // rate fields are used here, unlike modes 1 to 4.
            rowAmount = cityLevel*api.citySiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            cityNameText.setText(firstName);
            cityNumText.setText(cityLevel+"");
            cityTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = metalLevel*api.metalSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            metalNameText.setText(secondName);
            metalNumText.setText(metalLevel+"");
            metalTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fuelLevel*api.fuelSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fuelNameText.setText(thirdName);
            fuelNumText.setText(fuelLevel+"");
            fuelTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = energyLevel*api.energySiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">" + rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            energyNameText.setText(fourthName);
            energyNumText.setText(energyLevel+"");
            energyTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fifthCount*api.fifthSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fifthNameText.setText(fifthName);
            fifthCountText.setText(fifthCount+"");
            fifthEffectText.setText(Html.fromHtml(deltaHtml));
            rowAmount = flotHouse*api.fleetSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fleetNameText.setText(sixthName);
            fleetNumText.setText(flotHouse+"");
            fleetTotalText.setText(Html.fromHtml(deltaHtml));

            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 0) {
                constructorPanel.setVisibility(View.VISIBLE);
                rowAmount = constructorLevel*api.constructorSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
                siliconTotal = siliconTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                constructorNameText.setText(engineeringName);
                constructorNumText.setText(constructorLevel+"");
                constructorTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 1) {
                commandPanel.setVisibility(View.VISIBLE);
                rowAmount = commandHouse*api.commandSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
                siliconTotal = siliconTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                commandNameText.setText(engineeringName);
                commandNumText.setText(commandHouse+"");
                commandTotalText.setText(Html.fromHtml(deltaHtml));
            }
            // In silicon mode the silicon building also contributes to its own resource, using the
            // same Tech_house level gate as in the other modes.
            if(Integer.parseInt(prefs.getString("Tech_house","")) > 4) {
                rowAmount = houseSiliconCount*api.siliconSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
                siliconTotal = siliconTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                name_silicon.setText(api.siliconName(Integer.parseInt(prefs.getString("Tech_house",""))));
                silicon_num.setText(houseSiliconCount+"");
                silicon_itogo.setText(Html.fromHtml(deltaHtml));
            }
            // The complect row counts toward silicon in every case, independent of the level 5
            // gate above.
            rowAmount = complectCount*api.complectSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            name_complect.setText(api.complectName(Integer.parseInt(prefs.getString("Tech_house",""))));
            complect_num.setText(complectCount+"");
            complect_itogo.setText(Html.fromHtml(deltaHtml));

            // The silicon total is shown bare, with no percent, as in the metal, fuel and energy
            // modes.
            resultText.setText(""+siliconTotal);
            break;
    }
}


}
