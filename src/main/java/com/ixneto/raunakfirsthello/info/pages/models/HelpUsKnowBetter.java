/*
 * Plain holder for five public string fields about a person: company, first and last name, mobile
 * and email.
 */
package com.ixneto.raunakfirsthello.info.pages.models;

public class HelpUsKnowBetter {
    public String company;
    public String firstname;
    public String lastname;
    public String mobile;
    public String email;
}
