/*
 * Keeps one process-wide fixed thread pool, created when the class loads, and runs each Runnable
 * handed to the shared instance's addTask on it.
 */
package cn.ixvito.common.notgarble.r.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能:自定义线程池管理器
 */
public class ThreadPoolManager {
	private static final ThreadPoolManager manager = new ThreadPoolManager();
	private ExecutorService service;
	private ThreadPoolManager(){
		// Pool size is twice the processor count; for example, 4 cores give 8 worker threads.
		service  = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
	}

	public static ThreadPoolManager getInstance(){
		return manager;
	}
	
	public void addTask(Runnable runnable){
		service.execute(runnable);
	}
}
