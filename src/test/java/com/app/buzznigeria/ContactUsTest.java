/*
 * Opens Advertise with Us through drawer row 5. submit fills the four fields in FIELDS order, taps
 * the button and returns the last toast. The tests check the order of the validation messages,
 * that failing input sends no POST, and whether the fields clear or stay after the site's reply.
 */
package com.app.buzznigeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 10: Advertise with Us checks its form and sends it to the site. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    private static final int[] FIELDS = {R.id.txtname, R.id.txtemail, R.id.txtsubject, R.id.txtcomment};

    /**
     * JUnit builds a new instance per test, so each test gets a fresh home screen and form.
     */
    private final View form = Screens.tapDrawerRow(Screens.home(), 5).getView();

    private String submit(String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        }
        form.findViewById(R.id.btnsubmit).performClick();
        return Screens.lastToast();
    }

    private String[] fields() {
        return Arrays.stream(FIELDS).mapToObj(id -> ((EditText) form.findViewById(id)).getText().toString()).toArray(String[]::new);
    }

    private static long sent() throws Exception {
        return Screens.siteLog().lines().filter(line -> line.startsWith("POST http://newsportal.example/contact-us/")).count();
    }

    @Test
    public void formChecksItsFieldsInOrderAndSendsNothingWrong() throws Exception {
        long before = sent();
        // Blank fields are checked before formats, and a single space counts as blank. In the
        // third case the digit in the name is reported before the bad email.
        assertEquals("Please enter name", submit(" ", "", "", ""));
        assertEquals("Please enter query.", submit("Ada Obi", "ada@example.org", "Rates", " "));
        assertEquals("Please enter valid name", submit("Ada 0bi", "bad", "Rates 2017", "Your rates?"));
        assertEquals("Please enter valid email", submit("Ada Obi", "ada@mail", "Rates 2017", "Your rates?"));
        assertEquals("Please enter valid subject", submit("Ada Obi", "ada@example.org", "Rates\t2017", "Your rates?"));
        // Gives any wrongly sent request time to show in the log before the count is taken.
        Thread.sleep(300);
        assertEquals(before, sent());
    }

    @Test
    public void validFormReachesTheSiteAndClears() throws Exception {
        submit("Ada Obi", "ada@example.org", "Advert rates for 2017, please?", "Please send your rates.");
        Screens.waitUntil("the reply", () -> "Thank you.".equals(Screens.lastToast()));
        assertEquals(Arrays.asList("", "", "", ""), Arrays.asList(fields()));
        assertTrue(Screens.siteLog().contains("contact name=Ada Obi email=ada@example.org subject=Advert rates for 2017, please? comment=Please send your rates."));
    }

    @Test
    public void refusedFormKeepsItsFields() throws Exception {
        // A tab-only comment gets past the form's checks; after the refusal toast the fields stay
        // as typed.
        submit("Ada Obi", "ada@example.org", "Advert rates", "\t");
        Screens.waitUntil("the reply", () -> "Sorry! Try again.".equals(Screens.lastToast()));
        assertEquals(Arrays.asList("Ada Obi", "ada@example.org", "Advert rates", "\t"), Arrays.asList(fields()));
    }
}
