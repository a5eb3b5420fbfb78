/*
 * Empty common supertype for the validators in this package; it adds no members.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

public class Validator {}
