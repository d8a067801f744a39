/*
 * Looks up the display name of an MBMS streaming service in whichever of its content locales best
 * fits the device's preferred locales. It needs API 28 and a non-empty locale set, and gives null
 * whenever no name can be chosen.
 */
package app.locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.mbms.ServiceInfo;

import java.util.Iterator;
import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * Returns the service name for the content locale that best matches the device locales.
     */
    @SuppressLint("BanTargetApiAnnotation")
    @TargetApi(28)
    @Nullable
    public static CharSequence matchServiceName(@NonNull final Context context,
                                                @NonNull final ServiceInfo serviceInfo) {
        // Below API 28 it returns null straight away and never reads serviceInfo or the
        // configuration.
        if (Build.VERSION.SDK_INT < 28) {
            return null;
        }

        final LocaleList locales = context.getResources().getConfiguration().getLocales();

        final int constraintsCount = serviceInfo.getNamedContentLocales().size();
        // An empty content-locale set returns null here, so getFirstMatch is never asked to choose
        // from an empty array.
        if (constraintsCount == 0) {
            return null;
        }

        // The array is sized from the first size() call and filled from a second call, so both
        // calls must return the same set.
        final String[] constraintLanguageTags = new String[constraintsCount];

        final Iterator<Locale> contentLocaleIter = serviceInfo.getNamedContentLocales().iterator();
        int i = 0;
        while (contentLocaleIter.hasNext()) {
            constraintLanguageTags[i] = contentLocaleIter.next().toLanguageTag();
            i += 1;
        }

        // Device order drives the choice. With content locales {en-US, fr-FR} and device list
        // [fr-FR, en-US], the tags are ["en-US", "fr-FR"], fr-FR is picked and the French name is
        // returned.
        final Locale bestMatchLocale = locales.getFirstMatch(constraintLanguageTags);
        if (bestMatchLocale != null) {
            return serviceInfo.getNameForLocale(bestMatchLocale);
        } else {
            return null;
        }
    }
}
