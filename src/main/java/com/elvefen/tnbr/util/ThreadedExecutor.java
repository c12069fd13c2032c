/*
 * Runs submitted Runnables one at a time, first in first out, on a single background thread.
 * execute appends to a Vector queue, starts the thread if it is not alive and wakes it through
 * waitLock; the thread pops commands until the queue is empty, then waits on waitLock. getInstance
 * gives a lazily created shared instance; shutdown empties the queue and interrupts the thread.
 */
package com.elvefen.tnbr.util;

import com.elvefen.tnbr.view.activity.MainActivity;

import java.util.Vector;

public class ThreadedExecutor {

	private static ThreadedExecutor instance;

	private final Object waitLock = new Object();

	private ExecutorThread thread;

	private Vector commandQueue;

	public ThreadedExecutor() {
		this.thread = new ExecutorThread();
		commandQueue = new Vector(20);
	}

	public void execute(Runnable command) {
		pushCommand(command);
		// A thread that has already finished cannot be started again and start throws, so the
		// catch replaces it with a fresh ExecutorThread.
		if (!thread.isAlive()) {
			try {
				thread.start();
			} catch (Exception e) {
				System.out.println(e);
				thread.kill();
				thread = new ExecutorThread();
				thread.start();
			}
		}
		// Notifies even after a fresh start, since a running thread may be blocked waiting on the
		// lock.
		synchronized (waitLock) {
			waitLock.notifyAll();
		}
	}

	private void pushCommand(Runnable command) {
		synchronized (commandQueue) {
			commandQueue.addElement(command);
		}
	}

	private Runnable popCommand() {
		synchronized (commandQueue) {
			if (commandQueue.isEmpty()) {
				return null;
			} else {
				// Taking from the front keeps commands in submission order.
				Runnable result = (Runnable) commandQueue.firstElement();
				commandQueue.removeElementAt(0);
				return result;
			}
		}
	}

	public void shutdown() {
		clearQueue();
		thread.interrupt();
	}

	private void clearQueue() {
		synchronized (commandQueue) {
			commandQueue.removeAllElements();
		}
	}

	public static ThreadedExecutor getInstance() {
		if (instance == null) {
			instance = new ThreadedExecutor();
		}
		return instance;
	}

	private class ExecutorThread extends Thread {
		private boolean shouldRun = true;

		@Override
		public void run() {
			while (shouldRun) {
				try {
					Runnable r = popCommand();
					if (r != null) {
						r.run();
					} else {
						// Checked again under the lock that execute notifies with, so a command
						// pushed in between is not left waiting.
						synchronized (waitLock) {
							if (commandQueue.isEmpty()) {
								waitLock.wait();
							}
						}
					}
				} catch (InterruptedException e) {
					// Errors from a command, interrupts included, go to MainActivity.onError and
					// the loop goes on while shouldRun is true.
					MainActivity.getInstance().onError(e.getMessage() + this.getClass().getName() + " ExecutorThread.run", e);
				} catch (Exception e) {
					MainActivity.getInstance().onError(e.getMessage() + this.getClass().getName() + " ExecutorThread.run", e);
				}
			}
		}

		/**
		 * Ends the loop after the current pass and breaks any wait on waitLock.
		 */
		public void kill() {
			shouldRun = false;
			interrupt();
		}
	}
}
