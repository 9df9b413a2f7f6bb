/*
 * Checks the appbase pickers, wheels and list panels inside a bare Robolectric activity. Each test
 * registers on the default EventBus before it runs and unregisters after. onEvent collects every
 * posted event in events, so tests assert on what was posted. userPicks drives a wheel as a finger
 * would, scrolling to a row offset and sending a lift. row reads list rows past the headers, and
 * AppHost.texts turns views into strings that can be compared.
 */
import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evtario.appbase.R;
import com.evtario.appbase.bean.Info;
import com.evtario.appbase.event.UpdateAgeEvent;
import com.evtario.appbase.event.UpdateGenderEvent;
import com.evtario.appbase.util.ViewUtil;
import com.evtario.appbase.weidget.wheelview.BottomWheelMenu;
import com.evtario.appbase.weidget.wheelview.BottomWhellConstants;
import com.evtario.appbase.weidget.wheelview.DateWheel;
import com.evtario.appbase.weidget.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppbaseTest {
    private final List<Object> events = new ArrayList<>();
    private Activity activity;

    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Scrolls the wheel to the row as a finger would, and lets go. */
    static void userPicks(WheelView wheel, int index) {
        // The offset assumes every row is as tall as the second child of the wheel's inner group;
        // e.g. index 3 with 40-pixel rows scrolls to y = 120.
        wheel.scrollTo(0, index * ((ViewGroup) wheel.getChildAt(0)).getChildAt(1).getMeasuredHeight());
        // The lift is what makes the wheel settle on the row and report it.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void genderPickerPostsTheSelectedLabelOnOkOnly() {
        Dialog dialog = BottomWheelMenu.createEditSingleMenu(activity, 0, BottomWhellConstants.EDIT_FILTER_SEX, "女");
        assertEquals("女", ((WheelView) dialog.findViewById(R.id.wv_info)).getSeletedItem());
        // Cancel must close the dialog without posting anything.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(events.isEmpty() && !dialog.isShowing());

        // With an empty preset the wheel starts on its first item, "男", which OK then posts.
        dialog = BottomWheelMenu.createEditSingleMenu(activity, 0, BottomWhellConstants.EDIT_FILTER_SEX, "");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("男", ((UpdateGenderEvent) events.get(0)).mGender);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void birthdayPickerPostsTheDateAndAge() {
        // An empty birth date starts the wheels at 1980-06-15.
        BottomWheelMenu.createBirthdayMenu(activity, 0, "").findViewById(R.id.btn_ok).performClick();
        UpdateAgeEvent event = (UpdateAgeEvent) events.get(0);
        assertEquals("1980-06-15", event.mBirth);
        // Period.between counts full years, so a birthday still to come this year gives one year
        // less.
        assertEquals(Period.between(LocalDate.of(1980, 6, 15), LocalDate.now()).getYears(), event.mAge);
    }

    @Test
    public void dateWheelsKeepToRealDatesUpToToday() {
        // The 31st is chosen so that moving to February has to drop the day.
        Dialog dialog = BottomWheelMenu.createBirthdayMenu(activity, 0, "2000-03-31");
        // idle runs the work the wheels have posted to the main looper before any row is read.
        AppHost.idle();
        WheelView year = (WheelView) dialog.findViewById(R.id.wheelView1);
        WheelView month = (WheelView) dialog.findViewById(R.id.wheelView2);
        WheelView day = (WheelView) dialog.findViewById(R.id.wheelView3);
        assertEquals("2000-03-31", year.getSeletedItem() + "-" + month.getSeletedItem() + "-" + day.getSeletedItem());
        // Index 1 is February; 2000 is a leap year, so 29 days are offered.
        userPicks(month, 1);
        // The inner group holds two more children than selectable rows, so 29 days mean 31
        // children.
        assertEquals(29, ((ViewGroup) day.getChildAt(0)).getChildCount() - 2);
        // With the 31st gone the day goes back to "01", not to the nearest valid day.
        assertEquals("01", day.getSeletedItem());
        userPicks(day, 14);
        userPicks(month, 0);
        // Day index 14 is "15", and January keeps it because January has that day.
        assertEquals("15", day.getSeletedItem());

        LocalDate today = LocalDate.now();
        // Years ascend one per row, so moving by the years since 2000 from the current index lands
        // on this year.
        userPicks(year, today.getYear() - 2000 + year.getSeletedIndex());
        assertEquals(String.valueOf(today.getYear()), year.getSeletedItem());
        // In the current year only months up to this one are offered, and in this month only days
        // up to today.
        assertEquals(today.getMonthValue(), ((ViewGroup) month.getChildAt(0)).getChildCount() - 2);
        userPicks(month, today.getMonthValue() - 1);
        assertEquals(today.getDayOfMonth(), ((ViewGroup) day.getChildAt(0)).getChildCount() - 2);
    }

    @Test
    public void dateWheelTurnsWithNoListenersSet() {
        DateWheel wheels = new DateWheel(activity, "2000-03-31");
        activity.setContentView(wheels.getView());
        // Without the dialog, initView is called by hand once the view is attached.
        wheels.initView();
        AppHost.idle();
        WheelView year = (WheelView) activity.findViewById(R.id.wheelView1);
        // One year on, then February, then day index 1: from 2000-03-31 this gives 2001-02-02, so
        // each change is taken even with no listener set.
        userPicks(year, year.getSeletedIndex() + 1);
        userPicks((WheelView) activity.findViewById(R.id.wheelView2), 1);
        userPicks((WheelView) activity.findViewById(R.id.wheelView3), 1);
        assertEquals("2001-02-02", wheels.getYear() + "-" + wheels.getMonth() + "-" + wheels.getDayOfMonth());
    }

    @Test
    public void wheelTellsItsListenerOnlyWhenTheUserLetsGo() {
        WheelView wheel = (WheelView) BottomWheelMenu.createEditSingleMenu(activity, 0,
                BottomWhellConstants.EDIT_FILTER_SEX, "男").findViewById(R.id.wv_info);
        AppHost.idle();
        // Attached after setup, so only later changes reach it.
        wheel.setOnWheelViewListener((index, item) -> events.add(index + item));
        wheel.setSeletion(1);
        // Setting the selection in code reports nothing.
        assertTrue(events.isEmpty());
        userPicks(wheel, 1);
        // Only the lift reports, with index 1 and item "女" joined into "1女".
        assertEquals(Arrays.asList("1女"), events);
    }

    /** The list's own row, past the pull-to-refresh header, built anew or recycled from an old row. */
    private static View row(ListView list, int position, View recycled) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), recycled, list);
    }

    @Test
    public void listPanelsShowTitlesAndRows() {
        // A null list gives no panel at all.
        assertNull(ViewUtil.createListView(activity, "t", "s", null, ViewUtil.ItemAlignmentType.ALIGNMENT_LEFT));
        // The empty title is hidden and only the "账单" summary shows; the rows cover a JSON object,
        // a key with an empty value, and text with no colon.
        View panel = ViewUtil.createListView(activity, "", "账单", Arrays.asList("{\"Name\":\"a:b\"}", "费用:", "备注"),
                ViewUtil.ItemAlignmentType.ALIGNMENT_LEFT);
        ListView list = ((ListView) panel.findViewById(android.R.id.list));
        assertEquals("账单|", AppHost.texts(panel));
        View first = row(list, 0, null);
        // The JSON row splits into key "Name" and value "a:b", so a colon inside the value does
        // not split it again.
        assertEquals("Name|a:b|", AppHost.texts(first));
        assertEquals("费用||", AppHost.texts(row(list, 1, null)));
        // Recycling the first row must replace both of its texts.
        assertEquals("费用||", AppHost.texts(row(list, 1, first)));
        // Text with no colon gives a row of two empty texts.
        assertEquals("||", AppHost.texts(row(list, 2, first)));

        panel = ViewUtil.createMappingListView(activity, "张三", null,
                Arrays.asList(new Info("床位费", "300.00"), new Info("药品费", "")), ViewUtil.ItemAlignmentType.ALIGNMENT_LEFT);
        list = ((ListView) panel.findViewById(android.R.id.list));
        View row = row(list, 0, null);
        assertEquals("床位费|300.00|", AppHost.texts(row));
        row.measure(0, 0);
        // The list gets a fixed height of two rows, 40 extra pixels and one divider; e.g. 60-pixel
        // rows and a 1-pixel divider give 161.
        assertEquals(2 * row.getMeasuredHeight() + 40 + list.getDividerHeight(), list.getLayoutParams().height);
        // An empty value shows as an empty text, and the recycled row is reset.
        assertEquals("药品费||", AppHost.texts(row(list, 1, row)));
    }
}
