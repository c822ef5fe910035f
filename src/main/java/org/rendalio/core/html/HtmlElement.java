package org.rendalio.core.html;

/**
 * Base of the HTML elements: renders a tag with the attributes that were set and the data as
 * its content
 */
public abstract class HtmlElement {

	private String data;

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * @param attributes pairs of name and value; attributes without a value are left out
	 */
	protected String render(String tag, String... attributes) {
		StringBuilder html = new StringBuilder("<" + tag);
		for (int i = 0; i < attributes.length; i += 2) {
			if (attributes[i + 1] != null) {
				html.append(" " + attributes[i] + "=\"" + attributes[i + 1] + "\"");
			}
		}
		return html + ">" + (data == null ? "" : data) + "</" + tag + ">";
	}

}
