package com.fenvibex.quotesmaker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start, not a test: launches MainActivity in its host, Robolectric, with the stand-ins
 * running, and prints the screen it shows. Run it with `mvn test -Dtest=AppStart`.
 */
public class AppStart extends AppTestCase {

    @Test
    public void launch() throws Exception {
        start(true);
        waitUntil(() -> !activity.getImages().isEmpty());
        System.out.println(activity.getTitle() + " shows " + screen().getClass().getSimpleName() + ":");
        print(activity.findViewById(R.id.container), "  ");
        System.out.println("Backgrounds loaded: " + activity.getImages() + " " + activity.getPattern());
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
