package com.ms.jarurat_user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginNewTest extends AppTest {

    @Test
    public void startShowsSupportNumberAndWhatsAppOpensAChatWithIt() {
        LoginNew screen = Robolectric.buildActivity(LoginNew.class).setup().get();
        TextView support = screen.findViewById(R.id.tv_cus_support_login);
        waitUntil(() -> support.getText().length() > 0);
        assertEquals("9876500000", support.getText().toString());

        screen.findViewById(R.id.img_whatsapp).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=9876500000&text=Hello, I need support", chat.getDataString());
    }

    @Test
    public void savedUserGoesStraightToHome() {
        signIn("9876543210");
        LoginNew screen = Robolectric.buildActivity(LoginNew.class).setup().get();
        assertEquals(PWuserHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
