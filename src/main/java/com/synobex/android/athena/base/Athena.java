/*
 * Keeps the app-wide AthenaApplication and a list of activities in creation order, reachable
 * anywhere through the single constant MANAGER. The three list methods synchronize on MANAGER, and
 * exitApp finishes each listed activity and then empties the list.
 */
package com.synobex.android.athena.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局管理：Application与Activity队列
 *
 */
public enum Athena {

	MANAGER;

	/**
	 * Null until setApplication runs; FileUtils and SoundUtil read it through getApplication, so
	 * it must be set before they are used.
	 */
	private AthenaApplication application;

	/**
	 * Activity队列，按创建顺序
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	public AthenaApplication getApplication() {
		return application;
	}

	public void setApplication(AthenaApplication application) {
		this.application = application;
	}

	/**
	 * 添加Activity到队列
	 * @param activity
	 */
	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 从队列删除Activity（AthenaActivity在onDestroy中调用，此时它已结束）
	 * @param activity
	 */
	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 退出应用：结束队列中的全部Activity（含调用者）
	 * @param activity 调用者
	 */
	public synchronized void exitApp(Activity activity) {
		for (Activity a : activities) {
			a.finish();
		}
		activities.clear();
	}
}
