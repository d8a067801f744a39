/*
 * Gson maps the JSON keys desc and img onto description and imageUrl.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Article {

	@SerializedName("title") public String title;
	@SerializedName("desc") public String description;
	@SerializedName("img") public String imageUrl;
	@SerializedName("url") public String url;
}
