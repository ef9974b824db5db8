/*
 * Opens the course screening screen against the stub backend and checks what it loads. It expects
 * five categories and the first category's courses in a three-column grid, requested as page 1
 * with 20 per page. A second page must be requested once the list is scrolled to the end of a full
 * first page. The first test reads the backend's request log to check the request body; the second
 * moves focus to another category, which needs touch mode off.
 */
package com.renmera.littatv.fitnesshome.ui;

import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmera.littatv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Course screening: the stand-in's categories, the first category's courses in a 3-column grid, 20 a page. */
@RunWith(RobolectricTestRunner.class)
public class CourseScreeningActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears the recorded requests, so the request log read below holds only this test's
        // calls.
        stub("POST", "/__test/reset", "{}");
    }

    @Test
    public void showsCategoriesAndTheFirstCategorysCoursesInThreeColumns() throws Exception {
        CourseScreeningActivity screen = Robolectric.buildActivity(CourseScreeningActivity.class).setup().get();
        RecyclerView tabs = screen.findViewById(R.id.rv_course_tab);
        RecyclerView courses = screen.findViewById(R.id.rv_course_list);
        waitUntil("the categories", 10000, () -> tabs.getAdapter().getItemCount() == 5);
        // Category 11 holds four courses in the data file; the grid adds its closing line.
        waitUntil("the courses", 10000, () -> courses.getAdapter().getItemCount() == 5);
        assertEquals(3, ((GridLayoutManager) courses.getLayoutManager()).getSpanCount());
        JsonObject page = null;
        // Walks every recorded request; each getCategoryContentList call must ask for category 11,
        // and the last one supplies the page checked below.
        for (JsonElement request : JsonParser.parseString(stub("GET", "/__test/received/requests", null)).getAsJsonObject().getAsJsonArray("items")) {
            JsonObject r = request.getAsJsonObject();
            if (r.get("path").getAsString().endsWith("/getCategoryContentList")) {
                // The body is logged as a JSON string, so it is parsed again to reach requestData
                // and page.
                JsonObject body = JsonParser.parseString(r.get("body").getAsString()).getAsJsonObject();
                assertEquals("11", body.getAsJsonObject("requestData").get("categoryId").getAsString());
                page = body.getAsJsonObject("page");
            }
        }
        // page stays null when no course request was logged.
        assertTrue("no course request", page != null);
        // getAsString reads these fields whether they were sent as numbers or as strings.
        assertEquals("1", page.get("currentPage").getAsString());
        assertEquals("20", page.get("pageSize").getAsString());
    }

    @Test
    public void reachingTheEndOfAPageLoadsTheNext() throws Exception {
        CourseScreeningActivity screen = Robolectric.buildActivity(CourseScreeningActivity.class).setup().get();
        RecyclerView tabs = screen.findViewById(R.id.rv_course_tab);
        RecyclerView courses = screen.findViewById(R.id.rv_course_list);
        waitUntil("the categories", 10000, () -> tabs.getAdapter().getItemCount() == 5);
        waitUntil("the first category", 10000, () -> courses.getAdapter().getItemCount() == 5);
        // The fifth category holds 22 courses: 20 on the first page.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Focusing the tab at position 4 selects that category; requestFocus returns false if the
        // view cannot take focus.
        assertTrue(tabs.findViewHolderForAdapterPosition(4).itemView.requestFocus());
        waitUntil("the first page", 10000, () -> courses.getAdapter().getItemCount() >= 20);
        int firstPage = courses.getAdapter().getItemCount();
        // Scrolling to the last loaded item is what brings the list to its end and asks for the
        // next page.
        courses.smoothScrollToPosition(firstPage - 1);
        waitUntil("the second page", 10000, () -> courses.getAdapter().getItemCount() > firstPage);
    }
}
