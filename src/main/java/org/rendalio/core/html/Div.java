/*
 * Div element whose setters keep optional attributes; render hands them to HtmlElement.render,
 * which writes only non-null ones, in the order align, id, style, class, title.
 */
package org.rendalio.core.html;

public class Div extends HtmlElement {

	private String align;

	private String id;

	private String style;

	private String styleClass;

	private String title;

	public void setAlign(String align) {
		this.align = align;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String render() {
		return render("div", "align", align, "id", id, "style", style, "class", styleClass,
				"title", title);
	}

}
