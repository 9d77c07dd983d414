/*
 * Base activity that adds each instance to Athena.MANAGER, gives it a background HandlerThread and
 * a main-thread Handler, and subscribes it to EventBus before it drives the subclass through five
 * abstract setup steps. Messages sent to the two handlers reach handleWorkMessage and
 * handleMainMessage, which subclasses override. onResume and onPause switch FOREGROUND and report
 * to the analytics agent. onDestroy reverses the setup: it unregisters from EventBus, stops the
 * thread and removes the activity from the manager. The cache and deliver helpers forward to the
 * application held by the manager, so that application must already be set.
 */
package com.synobex.android.athena.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.synobex.android.athena.event.AthenaEvent;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.T;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity父类
 *
 */
public abstract class AthenaActivity extends AppCompatActivity {

	/**
	 * Activity名称
	 */
	private String activityName;

	/**
	 * Activity实例状态
	 */
	private Bundle savedInstanceState;

	/**
	 * 后台线程，workHandler在其上运行
	 */
	private HandlerThread workThread;

	/**
	 * workHandler的消息在后台线程交给handleWorkMessage，mainHandler的消息在主线程交给handleMainMessage；
	 * 两者在setLayout之前创建
	 */
	public Handler workHandler;
	public Handler mainHandler;

	/**
	 * 在前台：onResume到onPause之间为true
	 */
	public boolean FOREGROUND;
	
	/**
	 * Creation runs in a fixed order: register with the manager, derive the log name, create the
	 * work and main handlers, register with EventBus, then setLayout, findView, initData,
	 * setListener and initialTask.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so getSavedInstanceState can return it later; Android passes null here on a fresh
		// launch, so it is null then.
		this.savedInstanceState = savedInstanceState;
		// 添加Activity到Activity队列
		Athena.MANAGER.addActivity(this);
		try {
			// Takes the simple class name by splitting the fully qualified name on dots, e.g.
			// "a.b.MainActivity" gives "MainActivity"; a nested class keeps its "$", e.g.
			// "Outer$Inner".
			String[] nameParts = getClass().getName().split("\\.");
			activityName = nameParts[nameParts.length - 1];
		} catch (Exception e) {
			activityName = "UnknownActivity";
		}

		// The thread is named after the activity, e.g. "MainActivityWork", and is started before
		// getLooper is read, since HandlerThread.getLooper returns null for a thread that has not
		// started.
		workThread = new HandlerThread(activityName + "Work");
		workThread.start();
		// Everything sent to workHandler is handled one message at a time on workThread, never on
		// the main thread, so handleWorkMessage must not touch views directly.
		workHandler = new Handler(workThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handleWorkMessage(msg);
			}
		};
		mainHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handleMainMessage(msg);
			}
		};
		// EventBus rejects a subscriber that has no @Subscribe method; the inherited onEvent gives
		// every subclass one. Registration happens before setLayout, so the activity is already
		// subscribed while its setup steps run.
		EventBus.getDefault().register(this);
		
		// 默认执行代码块
		setLayout();
		findView();
		
		// 被允许抛出异常的代码块
		try {
			// initData, setListener and initialTask each sit in their own try block, so an
			// exception in one is logged by its message only and the next still runs; setLayout
			// and findView are not guarded, and an exception from them ends onCreate.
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
		
		L.i(activityName + " OnCreate");
	}

	@Override
	protected void onStart() {
		super.onStart();
		L.i(activityName + " OnStart");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		L.i(activityName + " OnRestart");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		L.i(activityName + " OnResume");
		// Set only after super.onResume and cleared in onPause, so it is true only while the
		// activity is in front.
		FOREGROUND = true;
		// umeng
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		L.i(activityName + " OnPause");
		FOREGROUND = false;
		// umeng
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		L.i(activityName + " OnStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.i(activityName + " OnDestroy");
		// Matches the register call in onCreate; quit ends workThread's looper and drops any
		// messages still queued on workHandler, so later sends to it are not handled.
		EventBus.getDefault().unregister(this);
		workThread.quit();
		// 从Activity队列删除Activity
		Athena.MANAGER.removeActivity(this);
	}

	// ================================= Application相关方法 =================================
	/**
	 * 将键值对存入Application的数据缓存
	 * @param key
	 * @param value
	 */
	public void putDataIntoAppCache(String key, Object value) {
		// Cache entries stay in the application's map until deleteDataFromAppCache or
		// clearDataAppCache removes them, so any activity can read the same value.
		Athena.MANAGER.getApplication().putDataIntoCache(key, value);
	}
	
	/**
	 * 从Application的数据缓存取出键值对的值
	 * @param key
	 * @return
	 */
	public Object getDataFromAppCache(String key) {
		return Athena.MANAGER.getApplication().getDataFromCache(key);
	}

	public void deleteDataFromAppCache(String key) {
		Athena.MANAGER.getApplication().deleteDataFromCache(key);
	}

	/**
	 * 清空数据缓存
	 */
	public void clearDataAppCache() {
		Athena.MANAGER.getApplication().clearDataCache();
	}

	/**
	 * 将键值对存入数据传输器
	 * @param key
	 * @param value
	 */
	public void putDataIntoAppDeliver(String key, Object value) {
		// A deliver entry is single-use: the first getDataFromAppDeliver for its key removes it.
		Athena.MANAGER.getApplication().putDataIntoDeliver(key, value);
	}

	/**
	 * 从Application的数据传输器取出键值对的值
	 * @param key
	 * @return
	 */
	public Object getDataFromAppDeliver(String key) {
		// Returns the value once; a second call with the same key returns null.
		return Athena.MANAGER.getApplication().getDataFromDeliver(key);
	}

	/**
	 * 获取Activity的onCreate的参数Bundle
	 * @return
	 */
	public Bundle getSavedInstanceState() {
		return savedInstanceState;
	}

	/**
	 * 获取Activity实例
	 * @return
	 */
	public Activity getActivity() {
		return this;
	}
	
	/**
	 * getIntRes
	 * @param resId
	 * @return
	 */
	public int getIntRes(int resId) {
		return getResources().getInteger(resId);
	}
	
	/**
	 * getIntArrayRes
	 * @param resId
	 * @return
	 */
	public int[] getIntArrayRes(int resId) {
		return getResources().getIntArray(resId);
	}
	
	/**
	 * getBooleanRes
	 * @param resId
	 * @return
	 */
	public boolean getBooleanRes(int resId) {
		return getResources().getBoolean(resId);
	}
	
	/**
	 * getStringRes
	 * @param resId
	 * @return
	 */
	public String getStringRes(int resId) {
		return getResources().getString(resId);
	}
	
	/**
	 * getStringArrayRes
	 * @param resId
	 * @return
	 */
	public String[] getStringArrayRes(int resId) {
		return getResources().getStringArray(resId);
	}

	/**
	 * getColorRes
	 * @param resId
	 * @return
	 */
	public int getColorRes(int resId) {
		return getResources().getColor(resId);
	}
	
	/**
	 * getDrawableRes
	 * @param resId
	 * @return
	 */
	public Drawable getDrawableRes(int resId) {
		return getResources().getDrawable(resId);
	}

	/**
	 * 退出应用
	 */
	protected void exitApp() {
		// Hands this activity to the manager, which does the actual exit.
		Athena.MANAGER.exitApp(this);
	}

	public void hideInputKeyboard(View view) {
		// Flag 0 asks for no extra hide conditions; the window token is taken from the given view.
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * 处理workHandler的消息（后台线程），子类按需覆盖
	 * @param msg
	 */
	public void handleWorkMessage(Message msg) {
	}

	/**
	 * 处理mainHandler的消息（主线程），子类按需覆盖
	 * @param msg
	 */
	public void handleMainMessage(Message msg) {
	}

	/**
	 * 从任意线程在主线程显示Toast
	 * @param resId 字符串资源
	 * @param isLong true为长Toast
	 */
	public void toastInUI(final int resId, final boolean isLong) {
		// Posting to mainHandler makes the T call run on the main thread whatever thread calls
		// this; isLong picks T.l, otherwise T.s, and both get resId and this activity.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isLong) {
					T.l(resId, AthenaActivity.this);
				} else {
					T.s(resId, AthenaActivity.this);
				}
			}
		});
	}

	/** EventBus Subscriber Method **/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AthenaEvent event) {
	}

	// ==================================== 必须实现 ====================================
	/**
	 * 设置Activity的View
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
