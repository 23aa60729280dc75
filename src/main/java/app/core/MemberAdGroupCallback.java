package app.core;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdGroup;

import java.util.List;

/**
 * A listener for when member ad groups are loaded
 */

public interface MemberAdGroupCallback {

	/**
	 * Receives the loaded member ad groups as one list.
	 */
	void onAdGroupsLoaded(List<MemberAdGroup> itemList);
}
