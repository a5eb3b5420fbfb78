/*
 * Checks a date or hour picked for a trip or commercial register against the register dates and
 * hours already kept in shared preferences. checkDate reads the six stored values, branches on the
 * register type and then on the item type, and tests the stored dates in a fixed order. It returns
 * 0 when nothing is broken, or a code from 1 to 15 for the first broken rule, and some branches
 * also set the item's warning flag through getElapsedDays. A flag row read from Realm switches
 * same-day departure and arrival to an hour comparison, and checkTime applies the matching hour
 * rule when departure and arrival share a date.
 */
package br.com.sydara.utils.validators;

import android.content.Context;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Keeps no fields, so every call works only from its arguments, the stored preferences and the
 * Realm row it reads.
 */
public class DateVerifier {

    /**
     * The date under test comes in as today. Stored dates are parsed as dd/MM/yyyy, which gives
     * local midnight, so each check first tests for the same calendar day and only then uses
     * before() or after(), which then compare whole days. Returns 0 when tripRegisterObject is
     * null, when no branch matches the types, when every check passes, or when a stored string
     * cannot be parsed, since the ParseException is only printed and control drops to the final
     * return.
     */
    public int checkDate(ListObject listObject, TripRegisterObject tripRegisterObject, Calendar today, SharedPreferencesManager sharedPreferencesManager, Context context) {

        // Only the same-day hour checks use this format. Parsing HH:mm puts both hours on one
        // fixed day, so before() compares clock times alone; e.g. an arrival of 07:30 is before a
        // departure of 08:00.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        Realm realm = Realm.getDefaultInstance();
        // The flag row is read once per call, even for branches that never use it. A missing row
        // behaves like any value other than "habilitar".
        EntityConfig entityConfig = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_hora_saida_chegada").findFirst();
        if (entityConfig != null) {
            // Copies the row out of Realm so getValor() can still be read after close() below,
            // because a managed object cannot be used once its Realm is closed.
            entityConfig = realm.copyFromRealm(entityConfig);
        }
        realm.close();

        if (tripRegisterObject != null) {
            // Any key not yet stored comes back null, and every check below skips a null or empty
            // value, so a missing date or hour imposes no rule.
            String tripRegisterDate = sharedPreferencesManager.getStringValue("TripRegisterDate", null);
            String tripRegisterDownloadDate = sharedPreferencesManager.getStringValue("TripRegisterDownloadDate", null);
            String tripRegisterArrivelDate = sharedPreferencesManager.getStringValue("TripRegisterArrivelDate", null);
            String tripRegisterDepartureDate = sharedPreferencesManager.getStringValue("TripRegisterDepartureDate", null);
            // Hours are read as HH:mm text and are used only in the same-day tests of the
            // departure and arrival branches.
            String tripRegisterArrivelHour = sharedPreferencesManager.getStringValue("TripRegisterArrivelHour", null);
            String tripRegisterDepartureHour = sharedPreferencesManager.getStringValue("TripRegisterDepartureHour", null);

            // Each item type below is tested with its own if, but an item has one type, so at most
            // one block runs and a return inside it ends the call.
            if (tripRegisterObject.getType().equals("trip_register")) {

                // The interview date must not come before the download, departure or arrival date,
                // checked in that order. A same-day match with any of them returns 0 at once, so
                // later dates are not checked.
                if (listObject.getType().equals("interviewDate")) {
                    SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
                    try {

                        if (tripRegisterDownloadDate != null) {
                            if (tripRegisterDownloadDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterDownloadDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);


                                // Compares fields rather than Date values because parsedDate is
                                // midnight while today may carry a time of day; e.g. today at
                                // 15:00 on the download day would otherwise look later than the
                                // download date.
                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().before(parsedDate)) {
                                    // Code 1 is an interview on an earlier day than the download.
                                    // It is reached only when the days differ, so before() here
                                    // means an earlier calendar day.
                                    return 1;
                                }
                            }

                        }

                        // Code 2 is an interview on an earlier day than departure.
                        if (tripRegisterDepartureDate != null) {
                            if (tripRegisterDepartureDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterDepartureDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);


                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().before(parsedDate)) {
                                    return 2;
                                }
                            }

                        }

                        // Code 3 is an interview on an earlier day than arrival.
                        if (tripRegisterArrivelDate != null) {
                            if (tripRegisterArrivelDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterArrivelDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);


                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().before(parsedDate)) {
                                    return 3;
                                }
                            }

                        }

                    } catch (ParseException e) {
                        // A bad stored string ends this block's checks, and the call then returns
                        // 0.
                        e.printStackTrace();
                    }

                }

                // The departure date is checked against the arrival date (code 4 when later), then
                // the download date (code 5 when later), then the registration date (code 13 when
                // later).
                if (listObject.getType().equals("departureDate")) {
                    SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        if (tripRegisterArrivelDate != null) {
                            if (tripRegisterArrivelDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterArrivelDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);


                                // With the flag at "habilitar" this block always returns, so the
                                // download and registration dates are never checked. With any
                                // other value or no row, code 4 is returned for a later day, and
                                // otherwise the checks go on to the download date.
                                if (entityConfig != null){
                                    if (entityConfig.getValor().equals("habilitar")){
                                        if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                                && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                                && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                            // On the same day as arrival, code 15 means the stored
                                            // arrival hour is earlier than the stored departure
                                            // hour. If either hour is empty, the day is accepted.
                                            if (tripRegisterDepartureHour != null) {
                                                if (tripRegisterDepartureHour.length() > 0 && tripRegisterArrivelHour != null && tripRegisterArrivelHour.length() > 0){
                                                    Date d1 = format.parse(tripRegisterDepartureHour);
                                                    Date d2 = format.parse(tripRegisterArrivelHour);

                                                    if (d2.before(d1)) {
                                                        return 15;
                                                    }
                                                }
                                            }
                                            return 0;

                                        }
                                        if (today.getTime().after(parsedDate)) {
                                            return 4;
                                        }
                                        // An earlier day than arrival is accepted without further
                                        // checks while the flag is on.
                                        return 0;
                                    }else {
                                        if (today.getTime().after(parsedDate)) {
                                            return 4;
                                        }
                                    }
                                }

                                // Used when no flag row exists. After the non-"habilitar" branch,
                                // it repeats that branch's test with the same outcome.
                                if (today.getTime().after(parsedDate)) {
                                    return 4;
                                }
                            }
                        }

                        if (tripRegisterDownloadDate != null) {
                            if (tripRegisterDownloadDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterDownloadDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);


                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().after(parsedDate) || today.getTime().equals(parsedDate)) {
                                    // Code 5 covers any later day than the download, because the
                                    // same day has already returned 0 above.
                                    return 5;
                                }
                            }

                        }

                        if (tripRegisterDate != null) {
                            if (tripRegisterDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);


                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().after(parsedDate)) {
                                    // Code 13 means the departure would fall on a later day than
                                    // the registration date.
                                    return 13;
                                }
                            }

                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                // The arrival date is checked against the departure date (code 6 when earlier),
                // then the download date (code 7 when later), then the registration date (code 14
                // when later).
                if (listObject.getType().equals("arrivelDate")) {
                    SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        if (tripRegisterDepartureDate != null) {
                            if (tripRegisterDepartureDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterDepartureDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);

                                // With the flag at "habilitar", an earlier day gives 6 and the
                                // same day runs the hour test (15 or 0). Any later day returns 0
                                // without reaching the download or registration checks.
                                if (entityConfig != null){
                                    if (entityConfig.getValor().equals("habilitar")){
                                        if (today.getTime().before(parsedDate)) {
                                            return 6;
                                        }
                                        if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                                && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                                && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {

                                            if (tripRegisterDepartureHour != null) {
                                                if (tripRegisterDepartureHour.length() > 0 && tripRegisterArrivelHour != null && tripRegisterArrivelHour.length() > 0){
                                                    Date d1 = format.parse(tripRegisterDepartureHour);
                                                    Date d2 = format.parse(tripRegisterArrivelHour);

                                                    if (d2.before(d1)) {
                                                        return 15;
                                                    }
                                                }
                                            }
                                            return 0;

                                        }
                                        return 0;
                                    }else {
                                        if (today.getTime().before(parsedDate)) {
                                            return 6;
                                        }
                                    }
                                }

                                // This path is taken when no flag row exists, or after the
                                // non-"habilitar" branch let the date through.
                                if (today.getTime().before(parsedDate)) {
                                    return 6;
                                }
                            }

                        }

                        if (tripRegisterDownloadDate != null) {
                            if (tripRegisterDownloadDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterDownloadDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);

                                // The warning flag is set for items with either of these two
                                // titles before any return, so it is refreshed even when the
                                // result is 0; other titles keep their current flag.
                                if (listObject.getTitle().equals("Data da descarga *") || listObject.getTitle().equals("Data de chegada")) {
                                    // Start is the date under test and end is the download date,
                                    // so the count is how many days the download lies after it;
                                    // e.g. three days later gives 3 > 2 and turns the warning on.
                                    // Formatting today first drops its time of day.
                                    if (getElapsedDays(sdfInput.format(today.getTime()), tripRegisterDownloadDate, context) > 2) {
                                        listObject.setShouldDisplayWarning(true);
                                    } else {
                                        listObject.setShouldDisplayWarning(false);
                                    }
                                }

                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().after(parsedDate)) {
                                    // Code 7 means arrival on a later day than the download.
                                    return 7;
                                }
                            }

                        }

                        if (tripRegisterDate != null) {
                            if (tripRegisterDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);


                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().after(parsedDate)) {
                                    // Code 14 means arrival on a later day than the registration
                                    // date.
                                    return 14;
                                }
                            }

                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                // The download date is checked against the departure date (code 8 when earlier),
                // then the arrival date (code 9 when earlier), then the registration date (code 10
                // when later).
                if (listObject.getType().equals("downloadDate")) {
                    SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        if (tripRegisterDepartureDate != null) {
                            if (tripRegisterDepartureDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterDepartureDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);


                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().before(parsedDate)) {
                                    return 8;
                                }
                            }

                        }

                        if (tripRegisterArrivelDate != null) {
                            if (tripRegisterArrivelDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterArrivelDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);

                                if (listObject.getTitle().equals("Data da descarga *") || listObject.getTitle().equals("Data de chegada")) {
                                    // The arguments run the other way from the arrival-date
                                    // branch. Start is the stored arrival date, so the count is
                                    // the days from arrival to the date under test, and more than
                                    // 2 turns the warning on.
                                    if (getElapsedDays(tripRegisterArrivelDate, sdfInput.format(today.getTime()), context) > 2) {
                                        listObject.setShouldDisplayWarning(true);
                                    } else {
                                        listObject.setShouldDisplayWarning(false);
                                    }
                                }

                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().before(parsedDate)) {
                                    return 9;
                                }
                            }

                        }

                        if (tripRegisterDate != null) {
                            if (tripRegisterDate.length() > 0) {
                                Date parsedDate = sdfInput.parse(tripRegisterDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);


                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().after(parsedDate)) {
                                    // Code 10 means download on a later day than the registration
                                    // date.
                                    return 10;
                                }
                            }

                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }


            } else if (tripRegisterObject.getType().equals("comercial_register")) {

                // Commercial registers have only two rules: arrival may not fall on a later day
                // than the download (code 11), and download may not fall on an earlier day than
                // arrival (code 12). Each try wraps a single parse, so a bad string skips just
                // that rule.
                if (listObject.getType().equals("arrivelDate")) {
                    SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");

                    if (tripRegisterDownloadDate != null) {
                        if (tripRegisterDownloadDate.length() > 0) {
                            try {
                                Date parsedDate = sdfInput.parse(tripRegisterDownloadDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);

                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().after(parsedDate)) {
                                    return 11;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (listObject.getType().equals("downloadDate")) {
                    SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
                    if (tripRegisterArrivelDate != null) {
                        if (tripRegisterArrivelDate.length() > 0) {
                            try {
                                Date parsedDate = sdfInput.parse(tripRegisterArrivelDate);

                                Calendar calendarSelected = Calendar.getInstance();
                                calendarSelected.setTime(parsedDate);

                                if (calendarSelected.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                                        && calendarSelected.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                                        && calendarSelected.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                                    return 0;
                                } else if (today.getTime().before(parsedDate)) {
                                    return 12;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        }

        // The default when no rule fired, including a null tripRegisterObject or an unknown
        // register or item type.
        return 0;

    }


    /**
     * Returns false only when the stored departure and arrival dates are non-empty and equal and
     * the given hour breaks their order. Every other case, including an unknown hourType or a
     * parse failure, returns true.
     */
    public Boolean checkTime(TripRegisterObject tripRegisterObject, String hour, String hourType, SharedPreferencesManager sharedPreferencesManager, Context context) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        if (tripRegisterObject != null) {
            String tripRegisterDate = sharedPreferencesManager.getStringValue("TripRegisterDate", null);
            String tripRegisterDownloadDate = sharedPreferencesManager.getStringValue("TripRegisterDownloadDate", null);
            String tripRegisterArrivelDate = sharedPreferencesManager.getStringValue("TripRegisterArrivelDate", null);
            String tripRegisterDepartureDate = sharedPreferencesManager.getStringValue("TripRegisterDepartureDate", null);
            String tripRegisterArrivelHour = sharedPreferencesManager.getStringValue("TripRegisterArrivelHour", null);
            String tripRegisterDepartureHour = sharedPreferencesManager.getStringValue("TripRegisterDepartureHour", null);

            try {

                // Dates are compared as strings, so this holds only when both were stored in the
                // same text form.
                if (tripRegisterDepartureDate != null && tripRegisterDepartureDate.length() > 0
                        && tripRegisterArrivelDate != null && tripRegisterArrivelDate.length() > 0
                        && tripRegisterDepartureDate.equals(tripRegisterArrivelDate)) {
                    // The hour is parsed only after the date test passes, so a bad hour on
                    // different days is never looked at.
                    Date selectedDate = format.parse(hour);

                    switch (hourType) {
                        case "arrivelHour":
                            if (tripRegisterDepartureHour != null && tripRegisterDepartureHour.length() > 0) {
                                // The comparison is strict, so an arrival equal to the stored
                                // departure hour passes; e.g. a departure of 08:00 with an arrival
                                // of 07:30 returns false.
                                if (selectedDate.before(format.parse(tripRegisterDepartureHour))) {
                                    return false;
                                }
                            }
                            break;
                        case "departureHour":
                            if (tripRegisterArrivelHour != null && tripRegisterArrivelHour.length() > 0) {
                                // This is the mirror rule: a departure later than the stored
                                // arrival hour is refused, and an equal one passes.
                                if (selectedDate.after(format.parse(tripRegisterArrivelHour))) {
                                    return false;
                                }
                            }
                            break;
                    }
                }

            } catch (ParseException e) {
                // A malformed hour is only printed, and the method still returns true.
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns whole days from start to end, both in dd/MM/yyyy, negative when end is earlier, or
     * -1 when parsing fails. The callers' > 2 test treats -1 as no warning.
     */
    private long getElapsedDays(String startDateString, String endDateString, Context context) {

        SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date sDate = sdfInput.parse(startDateString);
            Date eDate = sdfInput.parse(endDateString);

            if (sDate != null && eDate != null) {
                // Parsing a date-only pattern normally lands on local midnight, so HOUR_OF_DAY is
                // usually 0 and both values are used as parsed.
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(sDate.getTime());
                long sLong;
                long eLong;
                if (c.get(Calendar.HOUR_OF_DAY) != 0) // strip any hour offset so the date counts from midnight
                {
                    sLong = sDate.getTime() - (c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000);
                } else {
                    sLong = sDate.getTime();
                }
                c.setTimeInMillis(eDate.getTime());
                if (c.get(Calendar.HOUR_OF_DAY) != 0) // strip any hour offset so the date counts from midnight
                {
                    eLong = eDate.getTime() - (c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000);
                } else {
                    eLong = eDate.getTime();
                }
                // Integer division truncates toward zero; e.g. an end three days after start gives
                // 259200000 / 86400000 = 3.
                return (eLong - sLong) / (1000 * 60 * 60 * 24);
            } else {
                return -1L;
            }

        } catch (NullPointerException | ParseException e) {
            e.printStackTrace();
        }
        // A caught parse failure lands here after its trace is printed.
        return -1L;
    }
}
