/*
 * Loads a named XML configuration, preferring the app's private file and falling back to a bundled
 * asset, then walks it once with a pull parser. Text of ordinary elements lands in values keyed by
 * tag name, while each item block becomes a ConfigItem appended to items, and the full text is
 * kept in rawXml. Nothing is cleared before a load, so a second loadConfig call adds more items
 * and overwrites values that share a tag name.
 */
package app.ui.dialog;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ChannelConfig {

	public String rawXml = null;
	/**
	 * Tag name to trimmed text for elements outside item blocks; a repeated tag keeps only its
	 * last text.
	 */
	public HashMap<String, String> values = new HashMap<String, String>();
	/**
	 * Items in document order; only blocks that had at least one text child are added.
	 */
	public List<ConfigItem> items = new ArrayList<ConfigItem>();

	/**
	 * Decodes the bytes with the platform default charset and returns null only when both the
	 * private file and the asset fail; any IOException from the private file moves on to the
	 * asset.
	 */
	public final String readConfigText(Context context, String name) {
		try {
			FileInputStream input = context.openFileInput(name);
			int size = input.available();
			byte[] bytes = new byte[size];
			size = input.read(bytes);
			input.close();
			String text = new String(bytes);
			return text;
		} catch (IOException e) {
			// falls back to the bundled asset
		}
		try {
			InputStream input = context.getAssets().open(name);
			int size = input.available();
			byte[] bytes = new byte[size];
			size = input.read(bytes);
			input.close();
			String text = new String(bytes);
			return text;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the first match in list order, skipping null entries, or null when no item has that
	 * type.
	 */
	public ConfigItem findItemByType(int type) {
		for (ConfigItem item : items) {
			if (item != null && item.getType() == type) {
				return item;
			}
		}
		return null;
	}

	public int getItemCount() {
		return items.size();
	}

	/**
	 * Any exception, including a NumberFormatException from numeric fields, is logged and ends
	 * parsing, keeping the items and values stored so far.
	 */
	public void loadConfig(Context context, String name) {
		try {
			String skippedTag = HexDecryptUtils.decrypt(new byte[]{}, 185);
			String itemStartTag = Base64DecryptUtils.decrypt(new byte[]{}, 94);
			String titleTag = Base64DecryptUtils.decrypt(new byte[]{}, 253);
			String contentTag = Base64DecryptUtils.decrypt(new byte[]{}, 111);
			String weightTag = Base64DecryptUtils.decrypt(new byte[]{}, 124);
			ConfigItem config = null;
			XmlPullParser parser = Xml.newPullParser();
			String text = readConfigText(context, name);
			if (text == null) {
				return;
			}
			rawXml = text;
			parser.setInput(new StringReader(text));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String pname = parser.getName();
					// The parser is advanced before the tag checks, so every branch below starts
					// on the event after the start tag and uses continue to skip the advance at
					// the loop's end.
					event = parser.next();
					if (skippedTag.equals(pname)) {
						// the event after this tag is handled on the next pass
						continue;
					}
					// The inner loop consumes events up to the item's closing tag, filling one
					// ConfigItem from child elements whose next event is text; unknown child names
					// are ignored.
					if (itemStartTag.equals(pname)) {
						config = null;
						itemLoop:
						while (event != XmlPullParser.END_DOCUMENT) {
							switch (event) {
							case XmlPullParser.START_TAG: {
								String aname = parser.getName();
								event = parser.next();
								switch (event) {
								case XmlPullParser.TEXT:
									String avalue = parser.getText();
									if (avalue != null) {
										avalue = avalue.trim();
										// Created lazily on the first text child, so a block with
										// no text children adds nothing to items.
										if (config == null) {
											config = new ConfigItem();
										}
										String typeTag = HexDecryptUtils.decrypt(new byte[]{}, 255);
										if (typeTag.equals(aname)) {
											// Non-numeric text throws here and aborts the whole
											// load through the outer catch.
											int type = Integer.parseInt(avalue);
											config.setType(type);
										} else if (HexDecryptUtils.decrypt(new byte[]{}, 124).equals(aname)) {
											int rank = Integer.parseInt(avalue);
											config.setRank(rank);
										} else if (titleTag.equals(aname)) {
											config.setTitle(avalue);
										} else if (contentTag.equals(aname)) {
											config.setContent(avalue);
										} else if (weightTag.equals(aname)) {
											float weight = Float.parseFloat(avalue);
											config.setWeight(weight);
										}
									}
									break;
								}
								break;
							}
							// Other closing tags inside the block are passed over; only the
							// decoded item tag finishes it.
							case XmlPullParser.END_TAG: {
								String type = HexDecryptUtils.decrypt(new byte[]{}, 2);
								if (type.equals(parser.getName())) {
									// the item's closing tag ends it
									if (config != null) {
										items.add(config);
									}
									config = null;
									break itemLoop;
								}
								break;
							}
							default:
								break;
							}
							event = parser.next();
						}
						// At this point the event is still the item's closing tag; the outer loop
						// sees it as a non-start event and advances past it.
						continue;
					}
					// If the next event is not text, for example a nested start tag, nothing is
					// stored and that event is handled on the next pass, so nested elements are
					// still visited.
					String value = null;
					switch (event) {
					case XmlPullParser.TEXT:
						value = parser.getText();
						if (value != null) {
							value = value.trim();
							values.put(pname, value);
						}
						break;
					}
					continue;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 156), "" + e.toString());
		}
		return;
	}

	public String getRawXml() {
		return rawXml;
	}

	/**
	 * Fields default to empty title and content and zero type, rank and weight when the XML omits
	 * them.
	 */
	public static class ConfigItem {
		public int getRank() {
			return rank;
		}
		public String title = "";
		public String getTitle() {
			return title;
		}
		public String content = "";

		public String getContent() {
			return content;
		}

		public int type = 0;
		public int rank = 0;
		public float weight = 0.0f;

		public void setType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setWeight(float weight) {
			this.weight = weight;
		}

		/**
		 * Joins the fields between decoded separator strings; weight uses float formatting, so
		 * 1.5f appears as 1.5.
		 */
		public String describe() {
			String head = Base64DecryptUtils.decrypt(new byte[]{}, 80);
			StringBuilder builder = new StringBuilder(head);
			String typeFragment = String.valueOf(type);
			builder.append(typeFragment);
			String rankText = HexDecryptUtils.decrypt(new byte[]{}, 212);
			builder.append(rankText);
			builder.append(rank);
			builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 144));
			builder.append(title);
			builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 152));
			builder.append(content);
			builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 154));
			builder.append(weight);
			builder.append(HexDecryptUtils.decrypt(new byte[]{}, 244));
			return builder.toString();
		}

	}
}
