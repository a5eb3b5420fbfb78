/*
 * Validates a CPF number. It strips dots and dashes, then rejects anything that is not eleven
 * characters, is one repeated digit, or equals one fixed sequence. It then recomputes both mod-11
 * check digits and compares them with the last two digits.
 */
package br.com.sydara.utils.validators;

public class CPFValidator {

    public static Boolean validaCPF(String cpf){
        // Removendo os pontos e traços do CPF
        cpf  = cpf.replace(".","");
        cpf  = cpf.replace("-","");
        // Verificando o tamanho do CPF
        if(cpf.length() != 11){
            return false;
        }
        // Verificando o caso do CPF conter todos os dígitos iguais
        boolean igual = true;
        for(int i = 1;i<11&&igual;i++){
            if(cpf.charAt(i)!=cpf.charAt(0)){
                igual = false;
            }
        }

        if(igual || cpf.equals("12345678909")){
            return false;
        }else{
            int[] numeros = new int[11];

            // Separando os números
            for (int i = 0;i<11;i++){
                // Each character is parsed on its own, so any leftover non-digit, such as a space,
                // throws NumberFormatException instead of returning false.
                int num = Integer.parseInt( cpf.charAt(i)+"" );
                numeros[i] = num;
            }

            // Resgata o primeiro dígito verificador
            int soma = 0;
            for(int i = 0;i< 9;i++){
                int mult = 10 - i;
                soma = soma + numeros[i] * mult;
            }
            // Weights run from 10 down to 2. A remainder of 0 or 1 demands digit 0, otherwise 11
            // minus the remainder. Example: 111444777 sums to 162, and 162 % 11 = 8, so digit 9
            // must be 3.
            int resultado = soma%11;
            if(resultado == 1 || resultado == 0) {
                if(numeros[9] != (0)){
                    return false;
                }
            }else{
                if(!(numeros[9] == (11 - resultado))){
                    return false;
                }
            }

            // Resgata o segundo dígito verificador
            soma = 0;
            // Weights 11 down to 2 now include the first check digit, which has already passed.
            for(int i = 0; i < 10;i++){
                int mult = 11 - i;
                soma = soma + numeros[i] * mult;
            }
            resultado = soma % 11;
            if(resultado == 1 || resultado == 0 ) {
                if(numeros[10] == (0)){
                    return true;
                }
            }else{
                if(numeros[10] == (11 - resultado)){
                    return true;
                }
            }
        }
        return false;
    }
}
