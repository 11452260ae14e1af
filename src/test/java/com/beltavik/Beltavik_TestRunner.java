package com.beltavik;

import beltavik.server.BeltavikServer;

import java.io.IOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app's tests in Robolectric against the replacement server (stubs/server), started once
 * per test JVM on a free port of 127.0.0.1. The server and its database stay outside Robolectric's
 * sandboxes, so every test class sees the same one; the app finds it through "beltavik.host".
 */
public class Beltavik_TestRunner extends RobolectricTestRunner {

	static BeltavikServer server;

	public Beltavik_TestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		synchronized (Beltavik_TestRunner.class) {
			if (server == null) {
				try {
					server = new BeltavikServer(0);
				} catch (IOException e) {
					throw new InitializationError(e);
				}
				System.setProperty("beltavik.host", "http://127.0.0.1:" + server.port() + "/");
			}
		}
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("beltavik.server").doNotAcquirePackage("org.h2").build();
	}
}
