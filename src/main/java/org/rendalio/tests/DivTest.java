/*
 * Sets alignment, id, style, style class and title on a div, passes a link's rendered result in as
 * the div's data, then prints the div's rendered output.
 */
package org.rendalio.tests;

import org.rendalio.core.html.Div;
import org.rendalio.core.html.Link;

public class DivTest {

	
	public static void main (String args[]) {
		
        Div div = new Div();
		Link link = new Link();
		
		div.setAlign("center");
		div.setId("test");
		div.setStyle("divStyle");
		div.setStyleClass("divClass");
		div.setTitle("test");
		
		link.setTarget("_blank");
		link.setHref("http://www.google.de");
		link.setData("Klick mich");
		

		div.setData(link.render());
		
		System.out.println (div.render());

	}
	
	
}
