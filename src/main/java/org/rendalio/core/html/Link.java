/*
 * Anchor element: render writes an a tag with href and target when set, and the data as content.
 */
package org.rendalio.core.html;

public class Link extends HtmlElement {

	private String href;

	private String target;

	public void setHref(String href) {
		this.href = href;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String render() {
		return render("a", "href", href, "target", target);
	}

}
