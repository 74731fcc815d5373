package com.fennovel.sdk.config;

/**
 * Settings of the SDK that the chat screens read.
 */
public final class SdkConfig {

	/** A typed text equal to this opens the debug monitor instead of being sent. */
	public static String debugCommand = "#jimi-debug#";
}
