/*
 * Application subclass that publishes itself to Athena.MANAGER and holds two string-keyed
 * in-memory maps. The cache map keeps a value until it is removed or cleared. The deliver map
 * hands each value out once and removes it on read. onCreate also sets up the global ImageLoader
 * with an unbounded disk cache. Both maps are created in onCreate, so any access before it fails.
 */
package com.synobex.android.athena.base;

import android.app.Application;

import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.L;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Application基类
 *
 */
public class AthenaApplication extends Application {

	/**
	 * 数据缓存
	 */
	private Map<String, Object> dataCache;

	/**
	 * 数据传输器
	 */
	private Map<String, Object> dataDeliver;

	@Override
	public void onCreate() {
		super.onCreate();
		L.i("AthenaApplication OnCreate");
		// 设置全局Application
		Athena.MANAGER.setApplication(this);
		// Created after the manager is given this application; in this window the manager can
		// already return it while both maps are still null.
		dataCache = new HashMap<String, Object>();
		dataDeliver = new HashMap<String, Object>();
		initImageLoader();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		L.i("AthenaApplication OnLowMemory");
		// System.gc only asks the runtime to collect; nothing in the maps is freed here.
		System.gc();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		L.i("AthenaApplication OnTerminate");
		dataCache.clear();
		dataDeliver.clear();
	}

	/**
	 * 将键值对存入Application的数据缓存
	 * @param key
	 * @param value
	 */
	public void putDataIntoCache(String key, Object value) {
		dataCache.put(key, value);
	}
	
	/**
	 * 从Application的数据缓存取出键值对的值
	 * @param key
	 * @return
	 */
	public Object getDataFromCache(String key) {
		return dataCache.get(key);
	}

	/**
	 * 从数据缓存移除键值对的值
	 * @param key
	 */
	public void deleteDataFromCache(String key) {
		dataCache.remove(key);
		L.i("DATA_CACHE_SIZE：" + dataCache.size());
	}

	/**
	 * 清空数据缓存
	 */
	public void clearDataCache() {
		dataCache.clear();
	}

	/**
	 * 将键值对存入Application的数据传输器
	 * @param key
	 * @param value
	 */
	public void putDataIntoDeliver(String key, Object value) {
		dataDeliver.put(key, value);
		L.i("DATA_DELIVER_SIZE：" + dataDeliver.size());
	}


	/**
	 * 从Application的数据传输器取出键值对的值
	 * @param key
	 * @return
	 */
	public Object getDataFromDeliver(String key) {
		// Read then remove: put("k", v) then getDataFromDeliver("k") returns v and leaves the map
		// one entry smaller, and a second call returns null. A missing key returns null and the
		// remove does nothing.
		Object value = dataDeliver.get(key);
		dataDeliver.remove(key);
		L.i("DATA_DELIVER_SIZE：" + dataDeliver.size());
		return value;
	}

	/**
	 * initImageLoader
	 */
	private void initImageLoader() {
		//UNLimited ImageCache
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(FileUtils.getFolder("ImageCache"))))
				.build();
		// UnlimitedDiskCache puts no size limit on the image folder that
		// FileUtils.getFolder("ImageCache") names.
		ImageLoader.getInstance().init(config);
	}
}
