/*
 * Immutable event that carries one gender value, fixed at construction.
 */
package com.evtario.appbase.event;

public class UpdateGenderEvent {
    public final String mGender;

    public UpdateGenderEvent(String gender) {
        mGender = gender;
    }
}
