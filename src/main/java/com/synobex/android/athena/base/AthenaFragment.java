/*
 * Base fragment that runs the same five abstract setup steps as the base activity, but from
 * onCreateView, and returns whatever view setLayout inflated. onCreate keeps the saved state and
 * the simple class name for the lifecycle logs. setContentView inflates a layout with the inflater
 * and container stored in onCreateView, and findViewById searches that view. The cache and deliver
 * helpers forward to the application held by Athena.MANAGER. Unlike the activity, it has no
 * handlers and does not register with EventBus.
 */
package com.synobex.android.athena.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synobex.android.athena.util.L;

/**
 * Fragment父类
 *
 */
public abstract class AthenaFragment extends Fragment {
	
	/**
	 * Fragment名称
	 */
	private String fragmentName;

	/**
	 * Fragment视图
	 */
	private View fragmentView;
	
	/**
	 * Both are null until onCreateView stores them, so setContentView can only be used from
	 * setLayout or later.
	 */
	private LayoutInflater inflater;
	private ViewGroup container;

	/**
	 * 实例状态
	 */
	private Bundle savedInstanceState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the fragment is created fresh.
		this.savedInstanceState = savedInstanceState;
		try {
			// Same naming rule as the activity: "a.b.HomeFragment" becomes "HomeFragment".
			String[] nameParts = getClass().getName().split("\\.");
			fragmentName = nameParts[nameParts.length - 1];
		} catch (Exception e) {
			L.e(e.toString());
			fragmentName = "UnknownFragment";
		}
		L.i(fragmentName + " onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stored before setLayout runs, because setContentView inflates with them.
		this.inflater = inflater;
		this.container = container;
		// 此处不被允许抛出异常的代码块
		setLayout();
		// findView is unguarded like setLayout; if setLayout set no view, a findViewById call here
		// throws and ends onCreateView.
		findView();
		// 被允许抛出异常的代码块
		try {
			// Each of the remaining steps is caught on its own and logged, so one failing does not
			// skip the others.
			initData();
		} catch (Exception e) {
			L.e(e.toString());
		}
		try {
			setListener();
		} catch (Exception e) {
			L.e(e.toString());
		}
		try {
			initialTask();
		} catch (Exception e) {
			L.e(e.toString());
		}
		L.i(fragmentName + " onCreateView");
		// Null unless setLayout called setContentView; returning null gives the fragment no UI.
		return fragmentView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		L.i(fragmentName + " onStart");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		L.i(fragmentName + " onResume");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		L.i(fragmentName + " onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		L.i(fragmentName + " onStop");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		L.i(fragmentName + " onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		L.i(fragmentName + " onDetach");
	}

	// ================================= Application相关方法 =================================
	/**
	 * 将键值对存入Application的数据缓存
	 * @param key
	 * @param value
	 */
	protected void putDataIntoAppCache(String key, Object value) {
		Athena.MANAGER.getApplication().putDataIntoCache(key, value);
	}
	
	/**
	 * 从Application的数据缓存取出键值对的值
	 * @param key
	 * @return
	 */
	protected Object getDataFromAppCache(String key) {
		return Athena.MANAGER.getApplication().getDataFromCache(key);
	}

	/**
	 * 从Application的数据缓存移除键值对的值
	 * @param key
	 */
	protected void deleteDataFromAppCache(String key) {
		Athena.MANAGER.getApplication().deleteDataFromCache(key);
	}

	/**
	 * 清空数据缓存
	 */
	protected void clearDataAppCache() {
		Athena.MANAGER.getApplication().clearDataCache();
	}

	/**
	 * 将键值对存入Application的数据传输器
	 * @param key
	 * @param value
	 */
	protected void putDataIntoAppDeliver(String key, Object value) {
		Athena.MANAGER.getApplication().putDataIntoDeliver(key, value);
	}

	/**
	 * 从Application的数据传输器取出键值对的值
	 * @param key
	 * @return
	 */
	protected Object getDataFromAppDeliver(String key) {
		// Single-use: the entry is removed from the application's deliver map by this read.
		return Athena.MANAGER.getApplication().getDataFromDeliver(key);
	}
	
	/**
	 * 获取Fragment视图
	 * @return
	 */
	public View getFragmentView() {
		return fragmentView;
	}

	/**
	 * 获取Fragment的onCreate的参数Bundle
	 * @return
	 */
	public Bundle getSavedInstanceState() {
		return savedInstanceState;
	}
	
	/**
	 * Sets the Fragment to show the layout value
	 * @param layoutResource
	 */
	public void setContentView(int layoutResource) {
		// attachToRoot is false, so container only supplies layout parameters and the fragment
		// framework adds the returned view itself.
		fragmentView = inflater.inflate(layoutResource, container, false);
	}
	
	/**
	 * 在Fragment视图中查找View
	 * @param id
	 * @return
	 */
	protected View findViewById(int id) {
		// Searches only the inflated fragment view and throws if setContentView has not run yet.
		return getFragmentView().findViewById(id);
	}
	
	/**
	 * getIntRes
	 * @param resId
	 * @return
	 */
	protected int getIntRes(int resId) {
		return getResources().getInteger(resId);
	}
	
	/**
	 * getIntArrayRes
	 * @param resId
	 * @return
	 */
	protected int[] getIntArrayRes(int resId) {
		return getResources().getIntArray(resId);
	}
	
	/**
	 * getBooleanRes
	 * @param resId
	 * @return
	 */
	protected boolean getBooleanRes(int resId) {
		return getResources().getBoolean(resId);
	}
	
	/**
	 * getStringRes
	 * @param resId
	 * @return
	 */
	protected String getStringRes(int resId) {
		return getResources().getString(resId);
	}
	
	/**
	 * getStringArrayRes
	 * @param resId
	 * @return
	 */
	protected String[] getStringArrayRes(int resId) {
		return getResources().getStringArray(resId);
	}

	/**
	 * getColorRes
	 * @param resId
	 * @return
	 */
	protected int getColorRes(int resId) {
		return getResources().getColor(resId);
	}
	
	/**
	 * getDrawableRes
	 * @param resId
	 * @return
	 */
	protected Drawable getDrawableRes(int resId) {
		return getResources().getDrawable(resId);
	}

	/**
	 * 退出应用
	 */
	protected void exitApp() {
		// Passes the host activity, which getActivity returns only while the fragment is attached.
		Athena.MANAGER.exitApp(getActivity());
	}

	// ==================================== 必须实现 ====================================
	/**
	 * 设置Fragment的View
	 */
	protected abstract void setLayout();
	
	/**
	 * findView
	 */
	protected abstract void findView();
	
	/**
	 * 初始化数据
	 */
	protected abstract void initData();
	
	/**
	 * 给查找到的View对象设置监听器
	 */
	protected abstract void setListener();
	
	/**
	 * 首次任务
	 */
	protected abstract void initialTask();

	
}
