package com.velvonia.pashtonaats;

/**
 * One artist of the "ArtistName" node: the name (kept as country), the picture URL and the id.
 */
public class WorldPopulation {
    private String country;
    private String flag;
    private Long artist_Id;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Long getArtist_Id() {
        return artist_Id;
    }

    public void setArtist_Id(Long artist_Id) {
        this.artist_Id = artist_Id;
    }
}
