// Stand-in for FML's mod metadata.
package net.minecraftforge.fml.common;

import java.util.List;

public class ModMetadata {

	public String modId;
	public String name;
	public String version;
	/**
	 * Null until set, unlike FML's empty list.
	 */
	public List<String> authorList;
	public String description;
	public String url;
	public String logoFile;
}
