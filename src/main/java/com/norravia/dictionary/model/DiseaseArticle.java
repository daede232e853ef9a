/*
 * Holds one disease article: an id, title, bookmark, favorite value and thirteen section texts,
 * each with a plain getter and setter that do no checks or conversion. ArticleUtils reads the
 * section texts to decide which section labels exist and to fetch the text for a label.
 */
package com.norravia.dictionary.model;

public class DiseaseArticle {
	/**
	 * Defaults to 0 until setId is called.
	 */
	private int id;
    private String title;
    /**
     * Not one of the sections ArticleUtils lists, so it never appears among the section labels.
     */
    private String bookmark;
    /**
     * This field and the others through overview are section texts; a null or "" value makes
     * ArticleUtils leave that section out.
     */
    private String definition;
    private String symptoms;
    private String causes;
    private String riskFactors;
    private String complications;
    private String preparingForAppointment;
    private String testsAndDiagnosis;
    private String treatmentsAndDrugs;
    private String lifestyleAndHomeRemedies;
    private String alternativeMedicine;
    private String copingAndSupport;
    private String prevention;
    /**
     * Placed last in the section list, after prevention.
     */
    private String overview;
    
    /**
     * Stored as an int with no range check, and 0 until set.
     */
    private int favorite;
    
    
	/**
	 * Setters store the given reference unchanged, so passing null makes ArticleUtils treat that
	 * section as absent.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	public void setOverview(String overview) {
		this.overview = overview;
	}
	public void setPreparingForAppointment(String preparingForAppointment) {
		this.preparingForAppointment = preparingForAppointment;
	}
	public void setPrevention(String prevention) {
		this.prevention = prevention;
	}
	public void setRiskFactors(String riskFactors) {
		this.riskFactors = riskFactors;
	}
	public void setSymptoms(String symptoms) {
		this.symptoms = symptoms;
	}
	public void setTestsAndDiagnosis(String testsAndDiagnosis) {
		this.testsAndDiagnosis = testsAndDiagnosis;
	}
	public void setTreatmentsAndDrugs(String treatmentsAndDrugs) {
		this.treatmentsAndDrugs = treatmentsAndDrugs;
	}
	/**
	 * Getters return the stored fields directly, so string fields that were never set come back
	 * null.
	 */
	public String getAlternativeMedicine() {
		return alternativeMedicine;
	}
	public String getBookmark() {
		return bookmark;
	}
	public String getCauses() {
		return causes;
	}
	public String getComplications() {
		return complications;
	}
	public String getCopingAndSupport() {
		return copingAndSupport;
	}
	public String getDefinition() {
		return definition;
	}
	public int getFavorite() {
		return favorite;
	}
	public int getId() {
		return id;
	}
	public String getLifestyleAndHomeRemedies() {
		return lifestyleAndHomeRemedies;
	}
	public String getTitle() {
		return title;
	}
	public String getOverview() {
		return overview;
	}
	public String getPreparingForAppointment() {
		return preparingForAppointment;
	}
	public String getPrevention() {
		return prevention;
	}
	public String getRiskFactors() {
		return riskFactors;
	}
	public String getSymptoms() {
		return symptoms;
	}
	public String getTestsAndDiagnosis() {
		return testsAndDiagnosis;
	}
	public String getTreatmentsAndDrugs() {
		return treatmentsAndDrugs;
	}
	public void setAlternativeMedicine(String alternativeMedicine) {
		this.alternativeMedicine = alternativeMedicine;
	}
	public void setBookmark(String bookmark) {
		this.bookmark = bookmark;
	}
	public void setCauses(String causes) {
		this.causes = causes;
	}
	public void setComplications(String complications) {
		this.complications = complications;
	}
	public void setCopingAndSupport(String copingAndSupport) {
		this.copingAndSupport = copingAndSupport;
	}
	public void setDefinition(String definition) {
		this.definition = definition;
	}
	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLifestyleAndHomeRemedies(String lifestyleAndHomeRemedies) {
		this.lifestyleAndHomeRemedies = lifestyleAndHomeRemedies;
	}
}
