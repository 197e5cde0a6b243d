/*
 * Checks through Robolectric, with a logged-in application, that two in-app links still open their
 * screens when an optional query parameter is left out. AppDriver.start runs each link as a view
 * intent. The test then checks the class of the returned activity and that isFinishing is false,
 * so the screen did not close itself while reading its link.
 */
package com.zalmevio.shangyantong.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.lillyrestaurant.activity.RestaurantLibraryActivity;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In-app links that leave out a parameter their screen can do without. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class LinkParametersTest {

    @Test
    public void linksWithoutTheirOptionalParametersStillOpenTheirScreens() {
        // The library link keeps its title but drops the notice parameter that the full form in
        // WebPagesTest carries.
        Activity library = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://restaurantlibrary?title=y")));
        assertEquals(RestaurantLibraryActivity.class, library.getClass());
        assertFalse(library.isFinishing());
        // The hospital search link drops its only parameter, type, which the full form in
        // WebPagesTest sets.
        Activity hospitals = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://hospitalsearch")));
        assertEquals(HospitalSearchActivity.class, hospitals.getClass());
        assertFalse(hospitals.isFinishing());
    }
}
