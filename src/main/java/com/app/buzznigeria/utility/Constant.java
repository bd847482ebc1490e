package com.app.buzznigeria.utility;

/**
 * ContactUsTest counts POSTs made to exactly this address.
 */
public class Constant {
    /**
     * The site's contact form page, which takes the "Advertise with Us" form.
     */
    public static final String ContactUsUrl = "http://newsportal.example/contact-us/";
}
