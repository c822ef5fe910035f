/*
 * Checks HTML rendering: one test runs DivTest.main with System.out redirected to a buffer and
 * compares the printed markup; the other renders elements with nothing set.
 */
package org.rendalio.core.html;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.rendalio.tests.DivTest;

class HtmlElementTest {

	@Test
	void divTestPrintsDivHoldingRenderedLink() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			DivTest.main(new String[0]);
		} finally {
			// Restored in finally so a failure in DivTest.main does not leave later output
			// captured.
			System.setOut(out);
		}
		assertEquals("<div align=\"center\" id=\"test\" style=\"divStyle\" class=\"divClass\" title=\"test\">"
				+ "<a href=\"http://www.google.de\" target=\"_blank\">Klick mich</a></div>", printed.toString().trim());
	}

	@Test
	void elementWithNothingSetRendersNoAttributes() {
		assertEquals("<div></div>", new Div().render());
		assertEquals("<a></a>", new Link().render());
	}

}
