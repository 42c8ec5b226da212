/*
 * Plain holder pairing a public long with a readiness record.
 */
package com.talretix.wallpaper.fire.image;

public class pudding {
	public long surfing;
	public readiness editorial;
}
