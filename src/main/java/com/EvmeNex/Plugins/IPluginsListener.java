package com.EvmeNex.Plugins;

/**
 * Receives the value that an opened web page hands back.
 */
public interface IPluginsListener {
	/**
	 * Receives "" when the page was closed without handing a value back.
	 */
	void OnOpenURL_Result(String back_Result);
}
