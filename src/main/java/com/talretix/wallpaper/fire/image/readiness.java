/*
 * Plain data record of five longs and twelve Strings, without behaviour.
 */
package com.talretix.wallpaper.fire.image;

public class readiness {
	public long vanajit, gather, obsession, ricky, onsite;
	public String firm31, firm32, firm41, firm42;
	public String firm11, firm12, firm21, firm22;
	public String apron, tejeshwar, energies, genes;
}
