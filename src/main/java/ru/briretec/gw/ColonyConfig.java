/*
 * Answers the game's lookups for building stats, study data and the server address from fixed
 * values. The class has no fields, so every instance gives the same answers. Building getters take
 * a level and either ignore it or pick a base or an upgraded value at a threshold set per
 * building. Study getters take a topic id, pick a row by switch, and fall back to a default for
 * ids outside the table. getHouseStudyName links the two kinds by calling building name getters
 * with levels high enough to reach their upgraded labels.
 */
package ru.briretec.gw;

/**
 * Fixed game tables and Russian labels. Getters whose parameter is named unusedLevel ignore it and
 * always return the same constant.
 */
public class ColonyConfig
{
    public String getServerUrl()
    {
        // Reads the gw.server system property on every call, so a value set at runtime takes
        // effect on the next call. When the property is unset, the fixed default is returned.
        return System.getProperty("gw.server", "http://g1.server.example/andr");
    }
	
	/**
	 * Any positive level gives the upgraded name and zero or below gives the base one.
	 * getMineMetalRate and the mine's fuel, energy, workers, build time and metal cost getters
	 * switch at the same threshold.
	 */
	public String getMineName(int level)
	{
		return level > 0 ? "Рудник" : "Карьер";
	}
	
	/**
	 * Only levels 5 to 9 cost anything, and every other level costs 0. Each step is about 1.5
	 * times the last: 3000 × 1.5 = 4500, and 4500 × 1.5 = 6750, which rounds to 6800.
	 */
	public int getHouseStudySiliconCost(int level)
	{
		switch (level)
		{
			case 5: return 2000;
			case 6: return 3000;
			case 7: return 4500;
			case 8: return 6800;
			case 9: return 10200;
			default: return 0;
		}
	}
	
	public int getMigrationServiceBuildTime(int unusedLevel)
	{
		return 190;
	}
	
	public int getMigrationServiceMetalCost(int unusedLevel)
	{
		return 14000;
	}
	
	public int getMigrationServiceSiliconCost(int unusedLevel)
	{
		return 300;
	}
	
	/**
	 * Ids 0 to 5 match getHouseStudyDescription, both study times and getHouseStudyIconId. Each
	 * argument is chosen to clear its getter's threshold: 1 > 0, 2 > 1, 3 > 2 and 4 > 3, so every
	 * topic shows its upgraded name. Unknown ids give "".
	 */
	public String getHouseStudyName(int id)
	{
		switch (id)
		{
			case 0: return getMineName(1);
			case 1: return getFuelStationName(2);
			case 2: return getPowerPlantName(3);
			case 3: return getSettlementName(4);
			case 4: return getMineralFactoryName(4);
			case 5: return getMigrationServiceName(4);
			default: return "";
		}
	}
	
	/**
	 * Each text is a headline, then a newline, then the effect line. Ids 0 to 3 describe the
	 * upgrades whose thresholds getHouseStudyName clears. Ids outside 0 to 5 give an empty string.
	 */
	public String getHouseStudyDescription(int id)
	{
		switch (id)
		{
			case 0: return "Модернизирует карьеры в рудники. \nУвеличивает производительность материалов в 2 раза при увеличении расходов на 50%.";
			case 1: return "Модернизирует топливные станции в синтезаторы. \nУвеличивает производительность топлива в 2 раза при увеличении расходов на 50%.";
			case 2: return "Модернизирует электростанции в ядерные. \nУвеличивает производительность энергии в 2 раза при увеличении расходов на 50%.";
			case 3: return "Модернизирует деревни в посёлки. \nУвеличивает плотность населения в 2 раза при увеличении расходов на 50%.";
			case 4: return "Производство минералов. \n Разделение материалов на металл и минералы.";
			case 5: return "Увеличивает население вне зависимости от безработных. \n Увеличение на 10 чел. в час.";
			default: return "";
		}
	}
	
	/**
	 * Doubles per id, from 1000 at id 0 to 32000 at id 5. Ids outside 0 to 5 take 5000.
	 */
	public int getHouseStudyTime(int id)
	{
		switch (id)
		{
			case 0: return 1000;
			case 1: return 2000;
			case 2: return 4000;
			case 3: return 8000;
			case 4: return 16000;
			case 5: return 32000;
			default: return 5000;
		}
	}
	
	/**
	 * Grows about 1.5 times per id: 13500 × 1.5 = 20250, which is listed as 20000. Ids outside 0
	 * to 5 take 5000.
	 */
	public int getEngineeringStudyTime(int id)
	{
		switch (id)
		{
			case 0: return 9000;
			case 1: return 13500;
			case 2: return 20000;
			case 3: return 30000;
			case 4: return 45000;
			case 5: return 68000;
			default: return 5000;
		}
	}
	
	/**
	 * Ids 0 to 5 give drawable resource ids, in the same order as getHouseStudyName. Any other id
	 * gives the plain number 5000, the same fallback that the time and cost tables use.
	 */
	public int getHouseStudyIconId(int id)
	{
		switch (id)
		{
			case 0: return R.drawable.metall2;
			case 1: return R.drawable.fuel2;
			case 2: return R.drawable.energy2;
			case 3: return R.drawable.city;
			case 4: return R.drawable.silicon;
			case 5: return R.drawable.immigrant;
			default: return 5000;
		}
	}
	
	/**
	 * Ids 0 and 1 match getEngineeringStudyDescription and getEngineeringStudyIconId.
	 */
	public String getEngineeringStudyName(int id)
	{
		switch (id)
		{
			// Level 0 is passed, but both getters ignore their argument, so the value changes
			// nothing.
			case 0: return getConstructorOfficeName(0);
			case 1: return getCommandCenterName(0);
			default: return "";
		}
	}
	
	public String getEngineeringStudyDescription(int id)
	{
		switch (id)
		{
			case 0: return "Создаёт проекты кораблей. \nУвеличивает возможность создания моделей кораблей на один проект.";
			case 1: return "Расширяет количество полётов флота. \nУвеличивает возможность отправки кораблей на 1 флот.";
			default: return "";
		}
	}
	
	/**
	 * Doubles per id, from 3000 at id 0 to 24000 at id 3. Ids 4 and 5 have names and times but no
	 * row here, so they fall through to the 5000 default.
	 */
	public int getHouseStudyMetalCost(int id)
	{
		switch (id)
		{
			case 0: return 3000;
			case 1: return 6000;
			case 2: return 12000;
			case 3: return 24000;
			default: return 5000;
		}
	}
	
	/**
	 * Steps of about 1.5: 18000 × 1.5 = 27000, 27000 × 1.5 = 40500, and 40500 × 1.5 = 60750, which
	 * is listed as 60000. Only ids 0 to 3 are listed, so ids 4 and 5 give 5000.
	 */
	public int getEngineeringStudyMetalCost(int id)
	{
		switch (id)
		{
			case 0: return 18000;
			case 1: return 27000;
			case 2: return 40500;
			case 3: return 60000;
			default: return 5000;
		}
	}
	
	/**
	 * Only ids 0 and 1 have drawables, matching getEngineeringStudyName; any other id gives 5000.
	 */
	public int getEngineeringStudyIconId(int id)
	{
		switch (id)
		{
			case 0: return R.drawable.constructor;
			case 1: return R.drawable.command;
			default: return 5000;
		}
	}
	
	/**
	 * Rates and workers follow one sign rule across the class: negative values are amounts a
	 * building uses, and positive values are amounts it yields, such as the mine's metal or the
	 * mineral factory's silicon.
	 */
	public int getShipyardEnergyRate(int unusedLevel)
	{
		return -100;
	}
	
	public int getShipyardWorkers(int unusedLevel)
	{
		return -60;
	}
	
	public int getShipyardBuildTime(int unusedLevel)
	{
		return 110;
	}
	
	public int getShipyardMetalCost(int unusedLevel)
	{
		return 9000;
	}
	
	public String getConstructorOfficeName(int unusedLevel)
	{
		return "Конструкторское бюро";
	}
	
	public int getConstructorOfficeMetalRate(int unusedLevel)
	{
		return -80;
	}
	
	public int getConstructorOfficeSiliconRate(int unusedLevel)
	{
		return 0;
	}
	
	public int getConstructorOfficeFuelRate(int unusedLevel)
	{
		return -80;
	}
	
	public int getConstructorOfficeEnergyRate(int unusedLevel)
	{
		return -70;
	}
	
	public int getConstructorOfficeWorkers(int unusedLevel)
	{
		return -40;
	}
	
	public int getConstructorOfficeBuildTime(int unusedLevel)
	{
		return 130;
	}
	
	public int getConstructorOfficeMetalCost(int unusedLevel)
	{
		return 6000;
	}
	
	public String getCommandCenterName(int unusedLevel)
	{
		return "Командный центр";
	}
	
	public int getCommandCenterMetalRate(int unusedLevel)
	{
		return -270;
	}
	
	public int getCommandCenterSiliconRate(int unusedLevel)
	{
		return 0;
	}
	
	public int getCommandCenterFuelRate(int unusedLevel)
	{
		return -180;
	}
	
	public int getCommandCenterEnergyRate(int unusedLevel)
	{
		return -150;
	}
	
	public int getCommandCenterWorkers(int unusedLevel)
	{
		return -30;
	}
	
	public int getCommandCenterBuildTime(int unusedLevel)
	{
		return 150;
	}
	
	public int getCommandCenterMetalCost(int unusedLevel)
	{
		return 16000;
	}
	
	public String getMigrationServiceName(int unusedLevel)
	{
		return "Миграционная служба";
	}
	
	public int getMigrationServiceMetalRate(int unusedLevel)
	{
		return -100;
	}
	
	public int getMigrationServiceSiliconRate(int unusedLevel)
	{
		return -80;
	}
	
	public int getMigrationServiceFuelRate(int unusedLevel)
	{
		return -120;
	}
	
	public int getMigrationServiceEnergyRate(int unusedLevel)
	{
		return -90;
	}
	
	/**
	 * The 10 here agrees with the figure in the description of study 5.
	 */
	public int getMigrationServiceGrowth(int unusedLevel)
	{
		return 10;
	}
	
	public int getMineMetalRate(int level)
	{
		// The upgrade doubles output from 300 to 600, while upkeep rises by half. Fuel goes 15 ×
		// 1.5 = 22.5, listed as 23; energy goes from 20 to 30 and workers from 10 to 15. Build
		// time doubles from 10 to 20.
		return level > 0 ? 600 : 300;
	}
	
	public int getMineSiliconRate(int unusedLevel)
	{
		return 0;
	}
	
	public int getMineFuelRate(int level)
	{
		return level > 0 ? -23 : -15;
	}
	
	public int getMineEnergyRate(int level)
	{
		return level > 0 ? -30 : -20;
	}
	
	public int getMineWorkers(int level)
	{
		return level > 0 ? -15 : -10;
	}
	
	public int getMineBuildTime(int level)
	{
		return level > 0 ? 20 : 10;
	}
	
	public int getMineMetalCost(int level)
	{
		// 1500 × 1.5 = 2250, which is listed as 2300.
		return level > 0 ? 2300 : 1500;
	}
	
	public String getMineralFactoryName(int unusedLevel)
	{
		return "Фабрика минералов";
	}
	
	/**
	 * The factory turns metal into silicon: it uses 50 metal and yields 200 silicon, and it also
	 * takes fuel, energy and workers.
	 */
	public int getMineralFactoryMetalRate(int unusedLevel)
	{
		return -50;
	}
	
	public int getMineralFactoryFuelRate(int unusedLevel)
	{
		return -30;
	}
	
	public int getMineralFactoryEnergyRate(int unusedLevel)
	{
		return -25;
	}
	
	public int getMineralFactorySiliconRate(int unusedLevel)
	{
		return 200;
	}
	
	public int getMineralFactoryWorkers(int unusedLevel)
	{
		return -20;
	}
	
	public int getMineralFactoryBuildTime(int unusedLevel)
	{
		return 170;
	}
	
	public int getMineralFactoryMetalCost(int unusedLevel)
	{
		return 2500;
	}
	
	/**
	 * Switches at level > 1, so the 2 passed by getHouseStudyName selects the synthesizer name.
	 */
	public String getFuelStationName(int level)
	{
		return level > 1 ? "Топливный синтезатор" : "Топливная станция";
	}
	
	/**
	 * At level 2 and up, metal, energy and workers grow by half: 10 to 15, 30 to 45, and 15 × 1.5
	 * = 22.5, listed as 23.
	 */
	public int getFuelStationMetalRate(int level)
	{
		return level > 1 ? -15 : -10;
	}
	
	
	public int getFuelStationSiliconRate(int unusedLevel)
	{
		return 0;
	}
	
	public int getFuelStationFuelRate(int level)
	{
		// 150 × 1.5 = 225, but the upgraded rate is listed as 230.
		return level > 1 ? 230 : 150;
	}
	
	public int getFuelStationEnergyRate(int level)
	{
		return level > 1 ? -45 : -30;
	}
	
	public int getFuelStationWorkers(int level)
	{
		return level > 1 ? -23 : -15;
	}
	
	public int getFuelStationBuildTime(int level)
	{
		return level > 1 ? 60 : 30;
	}
	
	/**
	 * Switches at level > 2 like getPowerPlantName, while the fuel station getters around it switch
	 * at level > 1.
	 */
	public int getPowerPlantMetalRate(int level)
	{
		return level > 2 ? -33 : -22;
	}
	
	/**
	 * Sits among the power plant getters but uses the fuel station's level > 1 threshold: level 1
	 * costs 2000 and level 2 costs 3000.
	 */
	public int getFuelStationMetalCost(int level)
	{
		return level > 1 ? 3000 : 2000;
	}
	
	public String getPowerPlantName(int level)
	{
		return level > 2 ? "Ядерная электростанция" : "Электростанция";
	}
	
	/**
	 * The settlement name and the city's metal, fuel and energy rates, population limit, build time
	 * and metal cost switch only at level 4 or higher.
	 */
	public String getSettlementName(int level)
	{
		return level > 3 ? "Посёлок" : "Деревня";
	}
	
	/**
	 * Energy output doubles from 200 to 400 at level 3. The plant's metal use grows 22 × 1.5 = 33,
	 * and its fuel use grows 5 × 1.5 = 7.5, listed as 8.
	 */
	public int getPowerPlantEnergyRate(int level)
	{
		return level > 2 ? 400 : 200;
	}
	
	/**
	 * The population cap doubles from 100 to 200 at level 4. Energy use grows 25 × 1.5 = 37.5,
	 * listed as 38; metal goes from 15 to 23 and fuel from 10 to 15.
	 */
	public int getCityPopulationLimit(int level)
	{
		return level > 3 ? 200 : 100;
	}
	
	public int getCitySiliconRate(int unusedLevel)
	{
		return 0;
	}
	
	/**
	 * Laboratory getters have no threshold, and all their rates and workers are use, not output.
	 */
	public int getLaboratoryMetalRate(int unusedLevel)
	{
		return -50;
	}
	
	/**
	 * Switches at level > 2, so the upgraded value needs level 3 or higher.
	 */
	public int getPowerPlantMetalCost(int level)
	{
		return level > 2 ? 1500 : 1000;
	}
	
	public int getPowerPlantFuelRate(int level)
	{
		return level > 2 ? -8 : -5;
	}
	
	public int getCityMetalRate(int level)
	{
		return level > 3 ? -23 : -15;
	}
	
	public int getPowerPlantBuildTime(int level)
	{
		return level > 2 ? 100 : 50;
	}
	
	public int getPowerPlantSiliconRate(int unusedLevel)
	{
		return 0;
	}
	
	public int getPowerPlantWorkers(int level)
	{
		return level > 2 ? -35 : -20;
	}
	
	public int getShipyardMetalRate(int unusedLevel)
	{
		return -120;
	}
	
	public int getLaboratorySiliconRate(int unusedLevel)
	{
		return 0;
	}
	
	/**
	 * Build time doubles from 70 to 140, and metal cost grows 5000 × 1.5 = 7500, both at the same
	 * level 4 threshold.
	 */
	public int getCityBuildTime(int level)
	{
		return level > 3 ? 140 : 70;
	}
	
	public int getCityMetalCost(int level)
	{
		return level > 3 ? 7500 : 5000;
	}
	
	public int getLaboratoryFuelRate(int unusedLevel)
	{
		return -30;
	}
	
	public int getShipyardFuelRate(int unusedLevel)
	{
		return -180;
	}
	
	public String getLaboratoryName(int unusedLevel)
	{
		return "Лаборатория";
	}
	
	public int getLaboratoryEnergyRate(int unusedLevel)
	{
		return -80;
	}
	
	public int getLaboratoryWorkers(int unusedLevel)
	{
		return -25;
	}
	
	public int getLaboratoryBuildTime(int unusedLevel)
	{
		return 90;
	}
	
	public int getLaboratoryMetalCost(int unusedLevel)
	{
		return 3500;
	}
	
	public String getShipyardName(int unusedLevel)
	{
		return "Верфь";
	}
	
	public int getShipyardSiliconRate(int unusedLevel)
	{
		return 0;
	}
	
	public int getCityFuelRate(int level)
	{
		return level > 3 ? -15 : -10;
	}
	
	public int getCityEnergyRate(int level)
	{
		return level > 3 ? -38 : -25;
	}
}
