/*
 * Plain holder for a titled list whose items each have text, an image and a link.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public class Catalog {

	public String title;
	public String subtitle;
	public String footer;
	public List<Item> items = new ArrayList<>();

	public static class Item {

		public String title;
		public String description;
		public String imageUrl;
		public String url;
	}
}
