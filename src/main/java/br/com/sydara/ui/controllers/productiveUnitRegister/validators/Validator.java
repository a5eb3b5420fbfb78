/*
 * Empty base class that both productive-unit validators extend; it declares no members.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

public class Validator {
}
