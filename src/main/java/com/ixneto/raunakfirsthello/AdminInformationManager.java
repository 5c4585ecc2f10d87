package com.ixneto.raunakfirsthello;

import com.ixneto.raunakfirsthello.comman.Utils;
import com.ixneto.raunakfirsthello.info.pages.userinfolist.ListModel;
import com.ixneto.raunakfirsthello.storage.StorageConstants;
import com.ixneto.raunakfirsthello.storage.StorageManager;

import java.util.ArrayList;

/**
 * Reads back what the admin setup stored: the selected projects (a count, then id, name and
 * configuration for each index below it) and the tablet's user.
 */
public class AdminInformationManager {

	public static ArrayList<ListModel> getAdminSelectedProjectList() {
		StorageManager storage = StorageManager.getInstance();
		ArrayList<ListModel> listModels = new ArrayList<>();
		int count = Utils.convertToInt(storage.getDataString(StorageConstants.KEY_STORAGE_ADMIN_CURRENT_PROJECT_COUNT));
		for (int i = 0; i < count; i++) {
			ListModel listModel = new ListModel();
			listModel.id = storage.getDataString(StorageConstants.KEY_STORAGE_ADMIN_CURRENT_PROJECT_ID + "_" + i);
			listModel.name = storage.getDataString(StorageConstants.KEY_STORAGE_ADMIN_CURRENT_PROJECT_NAME + "_" + i);
			listModel.flat_config = storage.getDataString(StorageConstants.KEY_STORAGE_ADMIN_CURRENT_PROJECT_CONFIGURATION + "_" + i);
			listModels.add(listModel);
		}
		return listModels;
	}

	/**
	 * The configurations of the selected projects joined with ", "; "" when none is stored.
	 */
	public static String getAdminSelectedConfiguration() {
		StringBuilder configuration = new StringBuilder();
		for (ListModel listModel : getAdminSelectedProjectList()) {
			if (configuration.length() > 0) {
				configuration.append(", ");
			}
			configuration.append(listModel.flat_config);
		}
		return configuration.toString();
	}

	public static String getCurrentUserId() {
		return StorageManager.getInstance().getDataString(StorageConstants.KEY_STORAGE_ADMIN_CURRENT_USER_ID);
	}

	public static String getCurrentUserName() {
		return StorageManager.getInstance().getDataString(StorageConstants.KEY_STORAGE_ADMIN_CURRENT_USER_NAME);
	}
}
