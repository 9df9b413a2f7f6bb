/*
 * Immutable event that carries a birth date and an age together.
 */
package com.evtario.appbase.event;

public class UpdateAgeEvent {
    /** "yyyy-MM-dd". */
    public final String mBirth;
    public final int mAge;

    public UpdateAgeEvent(String birth, int age) {
        mBirth = birth;
        mAge = age;
    }
}
