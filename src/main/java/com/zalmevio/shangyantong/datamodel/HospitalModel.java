/*
 * Holds a hospital's name, id, address, phone and location. It is filled by Gson from JSON, or
 * rebuilt from a '#'-joined history string by the second constructor.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class HospitalModel {
    /**
     * "name": "...",
     * "address": "...",
     * "telephone": "...",
     * "location": {
     * "lat": ...,
     * "lng": ...
     * }
     */
    public String name;
    @SerializedName("hospital_id")
    public String hospitalId;
    public String address;
    public String telephone;
    public LocationModel location;

    public HospitalModel() {

    }

    // Parses a history entry of the form "name#lat#lng" or "name#lat#lng#address"
    public HospitalModel(String historyHospital) {
        // String.split drops trailing empty parts, so "A#1#2#" yields three parts. At least three
        // parts are needed, or the array reads below throw.
        String[] historyHospitalArray = historyHospital.split("#");
        if (historyHospitalArray.length == 3) {
            this.name = historyHospitalArray[0];
            this.location = new LocationModel();
            this.location.lat = historyHospitalArray[1];
            this.location.lng = historyHospitalArray[2];
            // Three parts, for example "A#22.5#113.9", give name A, lat 22.5, lng 113.9 and an
            // address of one space.
            this.address = " ";
        } else {
            this.name = historyHospitalArray[0];
            this.location = new LocationModel();
            this.location.lat = historyHospitalArray[1];
            this.location.lng = historyHospitalArray[2];
            // Parts after the fourth are ignored.
            this.address = historyHospitalArray[3];
        }
    }

}
