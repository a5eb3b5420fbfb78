/*
 * Empty base type shared by the static validators in this package.
 */
package br.com.sydara.ui.controllers.monitoringRegister.validators;

public class Validator {
}
