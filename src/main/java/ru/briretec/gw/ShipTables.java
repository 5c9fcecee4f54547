/*
 * Maps small integer indices to display names and numeric stats for groups of ship components,
 * with one group per method prefix (module, brony, ataka, computer, generator, ship, engine). Each
 * method is a stand-alone switch, and the class has no fields or shared state, so calls can come
 * in any order. Within a group the same index selects one item across all that group's tables. For
 * example, computerName(2), computerMetall(2) and computerMass(2) together describe one part. An
 * unmatched index falls back to a fixed default: 0 for most numeric tables, 4 for engineThrust,
 * "Карьер" for most name tables and an empty string for engineName.
 */
package ru.briretec.gw;

/**
 * Lookup tables for ship component names and stats, indexed by component type.
 */
public class ShipTables {
    /**
     * Covers indices 0..9, the same range as the other engine tables. Unlike the other name
     * tables, an unmatched index here returns an empty string rather than "Карьер", so a bad
     * engine index yields a blank label.
     */
    public String engineName(int index) {
        // Starting from an empty string rather than null means every int argument gets a non-null
        // result.
        String name = "";
        switch(index) {
            case 0:
                name = "Реактивный";
                break;
            case 1:
                name = "Ядерный";
                break;
            case 2:
                name = "Иридевый";
                break;
            case 3:
                name = "Импульсный";
                break;
            case 4:
                name = "Ионный";
                break;
            case 5:
                name = "Гравитонный";
                break;
            case 6:
                name = "Деформационный";
                break;
            case 7:
                name = "Транс-деформационный";
                break;
            case 8:
                name = "Плазменный";
                break;
            // The last case has no break, which is harmless only while it stays last. A case added
            // after it needs a break here too, and the same holds for the last case of every
            // switch in this class.
            case 9:
                name = "Гипер";
        }

        return name;
    }

    /**
     * Only indices 1 and 2 carry a value; 0, negatives and anything above 2 give 0. The module
     * metal, shields and mass tables below follow the same two-entry layout.
     */
    public int moduleEnergy(int index) {
        // The switch only overwrites this starting 0, which is what gives every unmatched index a
        // result of 0.
        int value = 0;
        switch(index) {
            case 1:
                value = 25;
                break;
            // Index 2 needs less energy than index 1 (15 vs 25), while its metal, shields and mass
            // are all higher, so the module tables do not all move in the same direction.
            case 2:
                value = 15;
        }

        return value;
    }

    /**
     * Index 2 needs 1.5 times the metal of index 1 (150 vs 100).
     */
    public int moduleMetall(int index) {
        int value = 0;
        switch(index) {
            case 1:
                value = 100;
                break;
            case 2:
                value = 150;
        }

        return value;
    }

    /**
     * Index 2 has 2.5 times the shields of index 1 (1200 vs 480).
     */
    public int moduleShields(int index) {
        int value = 0;
        switch(index) {
            case 1:
                value = 480;
                break;
            case 2:
                value = 1200;
        }

        return value;
    }

    /**
     * Index 2 weighs exactly twice as much as index 1 (300 vs 150).
     */
    public int moduleMass(int index) {
        int value = 0;
        switch(index) {
            case 1:
                value = 150;
                break;
            case 2:
                value = 300;
        }

        return value;
    }

    /**
     * Covers indices 0..16, the same range as moduleName; index 0 and anything outside give 0.
     * The pairs 1–2, 10–11 and 15–16 share a value through stacked labels, so putting a statement
     * between two grouped labels gives them different results.
     */
    public int moduleSlots(int index) {
        int value = 0;
        switch(index) {
            case 1:
            case 2:
                value = 100;
                break;
            case 3:
                value = 1200;
                break;
            case 4:
                value = 700;
                break;
            case 5:
                // Entries 5, 12, 14 and 15–16 hold the same numbers as shipSlots entries 5, 4, 6
                // and 7 (32000, 16000, 64000, 128000). The two tables keep them separately, so
                // changing one leaves the other as it is.
                value = 32000;
                break;
            case 6:
                value = 1300;
                break;
            case 7:
                value = 1400;
                break;
            case 8:
                value = 460;
                break;
            case 9:
                value = 2000;
                break;
            case 10:
            case 11:
                value = 130;
                break;
            case 12:
                value = 16000;
                break;
            case 13:
                value = 1800;
                break;
            case 14:
                value = 64000;
                break;
            case 15:
            case 16:
                value = 128000;
        }

        return value;
    }

    /**
     * Indices 0..16 all have names, but moduleEnergy, moduleMetall, moduleShields and moduleMass
     * have values only for 1 and 2. Modules 3..16 therefore report a name and a slot value but 0
     * for those four stats, and moduleCargo gives a value only for index 2.
     */
    public String moduleName(int index) {
        // Negative indices and indices above 16 keep this default, while index 0 has its own
        // entry.
        String name = "Карьер";
        switch(index) {
            case 0:
                name = "Нет модуля";
                break;
            case 1:
                name = "Шпионский";
                break;
            case 2:
                name = "Переработчик обломков";
                break;
            case 3:
                name = "Колонизатор";
                break;
            case 4:
                name = "Малый грузовой отсек";
                break;
            case 5:
                name = "Шпионский зонд";
                break;
            case 6:
                name = "Переработчик-М";
                break;
            case 7:
                name = "Большой грузовой отсек";
                break;
            case 8:
                name = "Археологический";
                break;
            case 9:
                name = "Шпионская станция";
                break;
            case 10:
                name = "Невидимость";
                break;
            case 11:
                name = "Колонизатор-М";
                break;
            case 12:
                name = "Силовой луч";
                break;
            case 13:
                name = "Глобальная невидимость";
                break;
            case 14:
                name = "Грав";
                break;
            case 15:
                name = "Создатель планет";
                break;
            case 16:
                name = "Создатель звёзд";
        }

        return name;
    }

    /**
     * Index 0 is the "no armor" entry, and names 1..4 are identical to the weapon and computer
     * tables. Any index outside 0..4 returns "Карьер".
     */
    public String bronyName(int index) {
        String name = "Карьер";
        switch(index) {
            case 0:
                name = "Нет брони";
                break;
            case 1:
                name = "Оптический";
                break;
            case 2:
                name = "Био";
                break;
            case 3:
                name = "Подпространственный";
                break;
            case 4:
                name = "Многомерный";
        }

        return name;
    }

    /**
     * Matches bronyName for indices 1..4 and for the out-of-range default; only the index 0 entry
     * differs.
     */
    public String atakaName(int index) {
        String name = "Карьер";
        switch(index) {
            case 0:
                name = "Нет оружия";
                break;
            case 1:
                name = "Оптический";
                break;
            case 2:
                name = "Био";
                break;
            case 3:
                name = "Подпространственный";
                break;
            case 4:
                name = "Многомерный";
        }

        return name;
    }

    /**
     * Holds the same five values as computerShields. The two tables are separate, so editing one
     * leaves the other unchanged.
     */
    public int computerEnergy(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 70;
                break;
            case 1:
                value = 110;
                break;
            case 2:
                value = 160;
                break;
            case 3:
                value = 240;
                break;
            case 4:
                value = 360;
        }

        return value;
    }

    /**
     * Each step is about 1.5 times the previous one: 200, 300, 450, then 680 (675 rounded) and
     * 1020.
     */
    public int computerMetall(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 200;
                break;
            case 1:
                value = 300;
                break;
            case 2:
                value = 450;
                break;
            case 3:
                value = 680;
                break;
            case 4:
                value = 1020;
        }

        return value;
    }

    public int computerShields(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 70;
                break;
            case 1:
                value = 110;
                break;
            case 2:
                value = 160;
                break;
            case 3:
                value = 240;
                break;
            case 4:
                value = 360;
        }

        return value;
    }

    /**
     * Also grows by about 1.5 per step, 190 → 270 → 400 → 600 → 900. An index outside 0..4 gives
     * 0, which is lighter than any real entry.
     */
    public int computerMass(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 190;
                break;
            case 1:
                value = 270;
                break;
            case 2:
                value = 400;
                break;
            case 3:
                value = 600;
                break;
            case 4:
                value = 900;
        }

        return value;
    }

    /**
     * From index 1 on, each step is exactly 1.5 times the previous one (80, 120, 180, 270), while
     * the first step, 50 → 80, is 1.6 times.
     */
    public int computerSlots(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 50;
                break;
            case 1:
                value = 80;
                break;
            case 2:
                value = 120;
                break;
            case 3:
                value = 180;
                break;
            case 4:
                value = 270;
        }

        return value;
    }

    /**
     * Unlike bronyName and atakaName, index 0 here is a named item rather than an empty entry.
     * This matches the computer stat tables, which all give non-zero values at index 0.
     */
    public String computerName(int index) {
        String name = "Карьер";
        switch(index) {
            case 0:
                name = "Электронный";
                break;
            case 1:
                name = "Оптический";
                break;
            case 2:
                name = "Био";
                break;
            case 3:
                name = "Подпространственный";
                break;
            case 4:
                name = "Многомерный";
        }

        return name;
    }

    /**
     * Output rises much faster than cost. Index 0 gives 300 for 110 metal, while index 4 gives
     * 5000 for 800 metal.
     */
    public int generatorOutput(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 300;
                break;
            case 1:
                value = 500;
                break;
            case 2:
                value = 1000;
                break;
            case 3:
                value = 2000;
                break;
            case 4:
                value = 5000;
        }

        return value;
    }

    /**
     * Rises at every index, from 110 to 800, in step with generatorOutput.
     */
    public int generatorMetall(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 110;
                break;
            case 1:
                value = 150;
                break;
            case 2:
                value = 300;
                break;
            case 3:
                value = 450;
                break;
            case 4:
                value = 800;
        }

        return value;
    }

    /**
     * Rises only from 50 to 120 across the five entries, far more slowly than output or mass.
     */
    public int generatorShields(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 50;
                break;
            case 1:
                value = 60;
                break;
            case 2:
                value = 70;
                break;
            case 3:
                value = 90;
                break;
            case 4:
                value = 120;
        }

        return value;
    }

    /**
     * Mass jumps about fivefold between index 2 and index 3 (600 → 3100), while the steps around
     * it add only 30, 110 and 300. No single growth rate reproduces this table.
     */
    public int generatorMass(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 460;
                break;
            case 1:
                value = 490;
                break;
            case 2:
                value = 600;
                break;
            case 3:
                value = 3100;
                break;
            case 4:
                value = 3400;
        }

        return value;
    }

    public int generatorSlots(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 100;
                break;
            case 1:
                value = 120;
                break;
            case 2:
                value = 170;
                break;
            case 3:
                value = 270;
                break;
            case 4:
                value = 400;
        }

        return value;
    }

    /**
     * Any index outside 0..4 returns "Карьер" instead of a generator name.
     */
    public String generatorName(int index) {
        String name = "Карьер";
        switch(index) {
            case 0:
                name = "Атомный";
                break;
            case 1:
                name = "Термоядерный";
                break;
            case 2:
                name = "Плазменный";
                break;
            case 3:
                name = "Позитронный";
                break;
            case 4:
                name = "Сингулярный";
        }

        return name;
    }

    /**
     * Each step is roughly 1.5 times the previous one, e.g. 2100 → 3200 and 7200 → 10800. Indices
     * 0..7 are shared with the ship shields, mass, slots and name tables.
     */
    public int shipMetall(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 600;
                break;
            case 1:
                value = 900;
                break;
            case 2:
                value = 1400;
                break;
            case 3:
                value = 2100;
                break;
            case 4:
                value = 3200;
                break;
            case 5:
                value = 4800;
                break;
            case 6:
                value = 7200;
                break;
            case 7:
                value = 10800;
        }

        return value;
    }

    /**
     * Rises at every one of the eight indices, from 100 to 1000, unlike shipMass.
     */
    public int shipShields(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 100;
                break;
            case 1:
                value = 150;
                break;
            case 2:
                value = 240;
                break;
            case 3:
                value = 300;
                break;
            case 4:
                value = 360;
                break;
            case 5:
                value = 540;
                break;
            case 6:
                value = 750;
                break;
            case 7:
                value = 1000;
        }

        return value;
    }

    /**
     * Entry 3 (2310) is lower than entry 2 (4200), so these masses are not ordered by index either.
     */
    public int shipMass(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 1900;
                break;
            case 1:
                value = 2850;
                break;
            case 2:
                value = 4200;
                break;
            case 3:
                value = 2310;
                break;
            case 4:
                value = 5300;
                break;
            case 5:
                value = 7300;
                break;
            case 6:
                value = 10600;
                break;
            case 7:
                value = 14000;
        }

        return value;
    }

    /**
     * Doubles at every step, so entry n equals 1000 × 2^n; for example, index 3 gives 1000 × 8 =
     * 8000. That formula matches only indices 0..7, because any other index returns 0 here.
     */
    public int shipSlots(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 1000;
                break;
            case 1:
                value = 2000;
                break;
            case 2:
                value = 4000;
                break;
            case 3:
                value = 8000;
                break;
            case 4:
                value = 16000;
                break;
            case 5:
                value = 32000;
                break;
            case 6:
                value = 64000;
                break;
            case 7:
                value = 128000;
        }

        return value;
    }

    /**
     * The eight names line up with the eight indices of the other ship tables. Any other index,
     * negatives included, returns "Карьер".
     */
    public String shipName(int index) {
        String name = "Карьер";
        switch(index) {
            case 0:
                name = "Корвет";
                break;
            case 1:
                name = "Фрегат";
                break;
            case 2:
                name = "Крейсер";
                break;
            case 3:
                name = "Тяжёлый крейсер";
                break;
            case 4:
                name = "Линейный крейсер";
                break;
            case 5:
                name = "Линкор";
                break;
            case 6:
                name = "Эсминец";
                break;
            case 7:
                name = "Авианосец";
        }

        return name;
    }

    /**
     * Only index 2 has a value (10000); index 1 and every other index give 0.
     */
    public int moduleCargo(int index) {
        int value = 0;
        switch(index) {
            case 2:
                value = 10000;
        }

        return value;
    }

    public int engineThrust(int index) {
        // The default is 4, not 0. Index 0 has no case of its own and takes its thrust from here,
        // as does every negative index and every index above 9, so thrust alone cannot tell an
        // invalid engine index from index 0.
        int value = 4;
        switch(index) {
            case 1:
                value = 6;
                break;
            case 2:
                value = 12;
                break;
            case 3:
                value = 10;
                break;
            case 4:
                value = 30;
                break;
            case 5:
                value = 60;
                break;
            case 6:
                value = 25;
                break;
            case 7:
                value = 120;
                break;
            case 8:
                value = 240;
                break;
            case 9:
                value = 500;
        }

        return value;
    }

    /**
     * Values do not rise with the index. Entry 3 sits below entry 2 (110 < 120) and entry 6 below
     * entry 5 (130 < 280). engineThrust, engineShields, engineMass and engineSlots show the
     * same dips at 3 and 6, so no caller may assume a larger index gives a larger value.
     */
    public int engineMetall(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 50;
                break;
            case 1:
                value = 80;
                break;
            case 2:
                value = 120;
                break;
            case 3:
                value = 110;
                break;
            case 4:
                value = 180;
                break;
            case 5:
                value = 280;
                break;
            case 6:
                value = 130;
                break;
            case 7:
                value = 450;
                break;
            case 8:
                value = 700;
                break;
            case 9:
                value = 1100;
        }

        return value;
    }

    public int engineShields(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 40;
                break;
            case 1:
                value = 50;
                break;
            case 2:
                value = 70;
                break;
            case 3:
                value = 60;
                break;
            case 4:
                value = 90;
                break;
            case 5:
                value = 120;
                break;
            case 6:
                value = 80;
                break;
            case 7:
                value = 180;
                break;
            case 8:
                value = 220;
                break;
            case 9:
                value = 320;
        }

        return value;
    }

    /**
     * The final step, 3310 → 8300, is about 2.5 times, larger than any earlier step in this table.
     */
    public int engineMass(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 400;
                break;
            case 1:
                value = 450;
                break;
            case 2:
                value = 650;
                break;
            case 3:
                value = 550;
                break;
            case 4:
                value = 1010;
                break;
            case 5:
                value = 1510;
                break;
            case 6:
                value = 690;
                break;
            case 7:
                value = 2330;
                break;
            case 8:
                value = 3310;
                break;
            case 9:
                value = 8300;
        }

        return value;
    }

    /**
     * Index 3 gives 80, the smallest value in this table and below even index 0 (150).
     */
    public int engineSlots(int index) {
        int value = 0;
        switch(index) {
            case 0:
                value = 150;
                break;
            case 1:
                value = 170;
                break;
            case 2:
                value = 230;
                break;
            case 3:
                value = 80;
                break;
            case 4:
                value = 300;
                break;
            case 5:
                value = 400;
                break;
            case 6:
                value = 230;
                break;
            case 7:
                value = 500;
                break;
            case 8:
                value = 600;
                break;
            case 9:
                value = 800;
        }

        return value;
    }
}
