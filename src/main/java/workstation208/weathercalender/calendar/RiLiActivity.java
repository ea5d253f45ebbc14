package workstation208.weathercalender.calendar;

import java.util.Calendar;

/**
 * Holds the day that the calendar page shows. calendarActivity shares this object by reference,
 * so the day is kept between openings.
 */
public class RiLiActivity {

	public static Calendar calsel = Calendar.getInstance();
}
