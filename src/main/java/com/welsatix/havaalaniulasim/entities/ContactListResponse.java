/*
 * Response carrying a list of contact groups alongside the result fields.
 */
package com.welsatix.havaalaniulasim.entities;

import java.util.ArrayList;

public class ContactListResponse extends APIResult {
    public ArrayList<ContactListItem> Data;
}
