/*
 * Global mutable static values shared across the plugin: callback name, result code, temporary
 * data and log switch.
 */
package com.evmenex.plugins.utils;

public class Common {

	public static String CALLBACK_PRAM_NAME = "call_java";

	public static int RESULT_CODE = 1000;

	public static String tempDataString = "";

	public static boolean ENABLE_LOG = true;

}
