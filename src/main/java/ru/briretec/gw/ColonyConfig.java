package ru.briretec.gw;

/**
 * Fixed game tables and Russian labels. Getters whose parameter is named defaultVal ignore it and
 * always return the same constant.
 */
public class ColonyConfig
{
    public String getServerUrl()
    {
        return System.getProperty("gw.server", "http://g1.server.example/andr");
    }
	
	/**
	 * Any positive type gives the upgraded name and zero or below gives the base one.
	 * getMineMetalRate and the mine's fuel, energy, workers, build time and metal cost getters
	 * switch at the same threshold.
	 */
	public String getMineName(int type)
	{
		return type > 0 ? "Рудник" : "Карьер";
	}
	
	/**
	 * Only types 5 to 9 cost anything, and every other type costs 0. Each step is about 1.5
	 * times the last: 3000 × 1.5 = 4500, and 4500 × 1.5 = 6750, which rounds to 6800.
	 */
	public int getHouseStudySiliconCost(int type)
	{
		switch (type)
		{
			case 5: return 2000;
			case 6: return 3000;
			case 7: return 4500;
			case 8: return 6800;
			case 9: return 10200;
			default: return 0;
		}
	}
	
	public int getMigrationServiceBuildTime(int defaultVal)
	{
		return 190;
	}
	
	public int getMigrationServiceMetalCost(int defaultVal)
	{
		return 14000;
	}
	
	public int getMigrationServiceSiliconCost(int defaultVal)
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
	 * Ids outside 0 to 5 return the plain number 5000 rather than an R.drawable reference.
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
	 * Doubles per id, from 3000 to 24000. Only ids 0 to 3 are listed, and the rest cost 5000.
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
	 * Grows about 1.5 times per id: 40500 × 1.5 = 60750, which is listed as 60000.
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
	
	public int getEngineeringStudyIconId(int id)
	{
		switch (id)
		{
			case 0: return R.drawable.constructor;
			case 1: return R.drawable.command;
			default: return 5000;
		}
	}
	
	public int getShipyardEnergyRate(int defaultVal)
	{
		return -100;
	}
	
	public int getShipyardWorkers(int defaultVal)
	{
		return -60;
	}
	
	public int getShipyardBuildTime(int defaultVal)
	{
		return 110;
	}
	
	public int getShipyardMetalCost(int defaultVal)
	{
		return 9000;
	}
	
	public String getConstructorOfficeName(int defaultVal)
	{
		return "Конструкторское бюро";
	}
	
	public int getConstructorOfficeMetalRate(int defaultVal)
	{
		return -80;
	}
	
	public int getConstructorOfficeSiliconRate(int defaultVal)
	{
		return 0;
	}
	
	public int getConstructorOfficeFuelRate(int defaultVal)
	{
		return -80;
	}
	
	public int getConstructorOfficeEnergyRate(int defaultVal)
	{
		return -70;
	}
	
	public int getConstructorOfficeWorkers(int defaultVal)
	{
		return -40;
	}
	
	public int getConstructorOfficeBuildTime(int defaultVal)
	{
		return 130;
	}
	
	public int getConstructorOfficeMetalCost(int defaultVal)
	{
		return 6000;
	}
	
	public String getCommandCenterName(int defaultVal)
	{
		return "Командный центр";
	}
	
	public int getCommandCenterMetalRate(int defaultVal)
	{
		return -270;
	}
	
	public int getCommandCenterSiliconRate(int defaultVal)
	{
		return 0;
	}
	
	public int getCommandCenterFuelRate(int defaultVal)
	{
		return -180;
	}
	
	public int getCommandCenterEnergyRate(int defaultVal)
	{
		return -150;
	}
	
	public int getCommandCenterWorkers(int defaultVal)
	{
		return -30;
	}
	
	public int getCommandCenterBuildTime(int defaultVal)
	{
		return 150;
	}
	
	public int getCommandCenterMetalCost(int defaultVal)
	{
		return 16000;
	}
	
	public String getMigrationServiceName(int defaultVal)
	{
		return "Миграционная служба";
	}
	
	public int getMigrationServiceMetalRate(int defaultVal)
	{
		return -100;
	}
	
	public int getMigrationServiceSiliconRate(int defaultVal)
	{
		return -80;
	}
	
	public int getMigrationServiceFuelRate(int defaultVal)
	{
		return -120;
	}
	
	public int getMigrationServiceEnergyRate(int defaultVal)
	{
		return -90;
	}
	
	public int getMigrationServiceGrowth(int defaultVal)
	{
		return 10;
	}
	
	public int getMineMetalRate(int type)
	{
		return type > 0 ? 600 : 300;
	}
	
	public int getMineSiliconRate(int defaultVal)
	{
		return 0;
	}
	
	public int getMineFuelRate(int type)
	{
		return type > 0 ? -23 : -15;
	}
	
	public int getMineEnergyRate(int type)
	{
		return type > 0 ? -30 : -20;
	}
	
	public int getMineWorkers(int type)
	{
		return type > 0 ? -15 : -10;
	}
	
	public int getMineBuildTime(int type)
	{
		return type > 0 ? 20 : 10;
	}
	
	public int getMineMetalCost(int type)
	{
		return type > 0 ? 2300 : 1500;
	}
	
	public String getMineralFactoryName(int defaultVal)
	{
		return "Фабрика минералов";
	}
	
	public int getMineralFactoryMetalRate(int defaultVal)
	{
		return -50;
	}
	
	public int getMineralFactoryFuelRate(int defaultVal)
	{
		return -30;
	}
	
	public int getMineralFactoryEnergyRate(int defaultVal)
	{
		return -25;
	}
	
	public int getMineralFactorySiliconRate(int defaultVal)
	{
		return 200;
	}
	
	public int getMineralFactoryWorkers(int defaultVal)
	{
		return -20;
	}
	
	public int getMineralFactoryBuildTime(int defaultVal)
	{
		return 170;
	}
	
	public int getMineralFactoryMetalCost(int defaultVal)
	{
		return 2500;
	}
	
	/**
	 * Switches at type > 1, so the 2 passed by getHouseStudyName selects the synthesizer name.
	 */
	public String getFuelStationName(int type)
	{
		return type > 1 ? "Топливный синтезатор" : "Топливная станция";
	}
	
	public int getFuelStationMetalRate(int type)
	{
		return type > 1 ? -15 : -10;
	}
	
	
	public int getFuelStationSiliconRate(int defaultVal)
	{
		return 0;
	}
	
	public int getFuelStationFuelRate(int type)
	{
		return type > 1 ? 230 : 150;
	}
	
	public int getFuelStationEnergyRate(int type)
	{
		return type > 1 ? -45 : -30;
	}
	
	public int getFuelStationWorkers(int type)
	{
		return type > 1 ? -23 : -15;
	}
	
	public int getFuelStationBuildTime(int type)
	{
		return type > 1 ? 60 : 30;
	}
	
	/**
	 * Switches at type > 2 like getPowerPlantName, while the fuel station getters around it switch
	 * at type > 1.
	 */
	public int getPowerPlantMetalRate(int type)
	{
		return type > 2 ? -33 : -22;
	}
	
	public int getFuelStationMetalCost(int type)
	{
		return type > 1 ? 3000 : 2000;
	}
	
	public String getPowerPlantName(int type)
	{
		return type > 2 ? "Ядерная электростанция" : "Электростанция";
	}
	
	/**
	 * The settlement name and the city's metal, fuel and energy rates, population limit, build time
	 * and metal cost switch only at type 4 or higher.
	 */
	public String getSettlementName(int type)
	{
		return type > 3 ? "Посёлок" : "Деревня";
	}
	
	public int getPowerPlantEnergyRate(int type)
	{
		return type > 2 ? 400 : 200;
	}
	
	public int getCityPopulationLimit(int type)
	{
		return type > 3 ? 200 : 100;
	}
	
	public int getCitySiliconRate(int defaultVal)
	{
		return 0;
	}
	
	public int getLaboratoryMetalRate(int defaultVal)
	{
		return -50;
	}
	
	/**
	 * Switches at type > 2, so the upgraded value needs type 3 or higher.
	 */
	public int getPowerPlantMetalCost(int type)
	{
		return type > 2 ? 1500 : 1000;
	}
	
	public int getPowerPlantFuelRate(int type)
	{
		return type > 2 ? -8 : -5;
	}
	
	public int getCityMetalRate(int type)
	{
		return type > 3 ? -23 : -15;
	}
	
	public int getPowerPlantBuildTime(int type)
	{
		return type > 2 ? 100 : 50;
	}
	
	public int getPowerPlantSiliconRate(int defaultVal)
	{
		return 0;
	}
	
	public int getPowerPlantWorkers(int type)
	{
		return type > 2 ? -35 : -20;
	}
	
	public int getShipyardMetalRate(int defaultVal)
	{
		return -120;
	}
	
	public int getLaboratorySiliconRate(int defaultVal)
	{
		return 0;
	}
	
	public int getCityBuildTime(int type)
	{
		return type > 3 ? 140 : 70;
	}
	
	public int getCityMetalCost(int type)
	{
		return type > 3 ? 7500 : 5000;
	}
	
	public int getLaboratoryFuelRate(int defaultVal)
	{
		return -30;
	}
	
	public int getShipyardFuelRate(int defaultVal)
	{
		return -180;
	}
	
	public String getLaboratoryName(int defaultVal)
	{
		return "Лаборатория";
	}
	
	public int getLaboratoryEnergyRate(int defaultVal)
	{
		return -80;
	}
	
	public int getLaboratoryWorkers(int defaultVal)
	{
		return -25;
	}
	
	public int getLaboratoryBuildTime(int defaultVal)
	{
		return 90;
	}
	
	public int getLaboratoryMetalCost(int defaultVal)
	{
		return 3500;
	}
	
	public String getShipyardName(int defaultVal)
	{
		return "Верфь";
	}
	
	public int getShipyardSiliconRate(int defaultVal)
	{
		return 0;
	}
	
	public int getCityFuelRate(int type)
	{
		return type > 3 ? -15 : -10;
	}
	
	public int getCityEnergyRate(int type)
	{
		return type > 3 ? -38 : -25;
	}
}
