/*
 * Holds application-wide constants in nested static classes. They cover server base addresses per
 * institution and environment, contact e-mails, the privacy-policy address, backup and screenshot
 * folders, and the automatic backup schedule. They also hold version state, the Realm schema
 * version, and feature-flag keys with their values. Most members are final. VersionControl and
 * RealmOptions, however, hold mutable statics that any class can change at runtime.
 */
package br.com.sydara.utils;

public class Constants {

    public static class Institutions {

        /**
         * Every base address ends with "/", so a service path is appended without adding a
         * separator. The host, port and path prefix select the institution or test environment.
         */
        public static class Routes {

            public static final String HOMOLOGATION_SP = "http://203.0.113.20:8080/";
            public static final String HOMOLOGATION_MG_ES = "http://203.0.113.20:8081/";
            public static final String HOMOLOGATION = "http://192.168.1.135/";
            public static final String QA_SP = "http://192.168.1.133/";
            public static final String QA_RJ = "http://192.168.1.134/";
            public static final String QA_PR = "http://192.168.1.136/";
            public static final String QA_MG_ES = "http://192.168.1.135/";
            public static final String QA_SC = "http://192.168.1.140/";
            public static final String FIPERJ = "http://203.0.113.10/gs/";
            public static final String UNIVALI = "http://campus.example/";
            public static final String PMAP_PR = "http://203.0.113.40/";
            public static final String PMAP_MG_ES = "http://203.0.113.30/";
            public static final String INSTITUTO_PESCA = "http://www.institute.example/";

        }

        /**
         * Contact addresses of the people responsible for each institution and of the QA team.
         */
        public static class Responsibles {

        	public static final String FIPERJ_EMAIL = "responsible.one@mail.example";
        	public static final String UNIVALI_EMAIL = "responsible.two@mail.example";
            public static final String QA_EMAIL = "qa.team@company.example";

        }

    }

    public static class Support {

        public static final String PROD_EMAIL = "support+web@company.example";
        public static final String DEV_EMAIL = "qa.team@company.example";

    }

    public static class Addresses {

        public static final String FULL_PRIVACY_POLICY = "https://privacy.example";

    }

    public static class LocalPaths {

        /**
         * Relative paths that share one root folder, with manual and automatic backups in separate
         * subfolders and screenshots in another.
         */
        public static final String MANUAL_BACKUP_FILE = "propesq/backups/manual";
        public static final String AUTO_BACKUP_FILE = "propesq/backups/automaticos";
        public static final String PRINTS = "propesq/imagens";

    }

    public static class BackupSchedule {

        /**
         * Cap on kept backup files. If each of the three daily times below writes one file, 12
         * files span four days.
         */
        public static final int MAX_BACKUP_FILES = 12;

        public static final int FIRST_BACKUP = 8;    // Horários de Backups automáticos
        public static final int SECOND_BACKUP = 11; 
        public static final int THIRD_BACKUP = 16;  

    }

    public static class VersionControl {

        /**
         * Not final: these are assigned at runtime and read elsewhere. VERSION_CODE holds 0 until
         * it is set.
         */
        public static Boolean UPDATED = false;
        public static String VERSION_NAME = "";
        public static int VERSION_CODE;

    }

    public static class RealmOptions {

        /**
         * Realm schema version, kept as a non-final static. Realm requires it to rise, with a
         * matching migration, whenever a stored model changes.
         */
        public static int SCHEMA_VERSION = 17;

    }

    public static class FeatureFlags {

        /**
         * The first four constants are flag values. The rest are keys, each being the constant's
         * name lower-cased with a "feature_flag_" prefix; for example, HABILITAR_DESTINO_PRODUCAO
         * maps to "feature_flag_habilitar_destino_producao".
         */
        public static final String EXIBIR = "exibir";
        public static final String NAO_EXIBIR = "nao_exibir";
        public static final String HABILITAR = "habilitar";
        public static final String NAO_HABILITAR = "nao_habilitar";

        public static final String OPCOES_ESFORCOS_ENTREVISTA = "feature_flag_opcoes_esforcos_entrevista";

        public static final String OPCOES_TIPO_PESCA_UNIDADE_PRODUTIVA = "feature_flag_opcoes_tipo_pesca_unidade_produtiva";

        public static final String EXIBIR_INFORMACOES_UNIDADE_PRODUTIVA = "feature_flag_exibir_informacoes_unidade_produtiva";
        public static final String EXIBIR_APELIDO_REGISTRO_VIAGEM = "feature_flag_exibir_apelido_registro_viagem";

        public static final String HABILITAR_VALIDACAO_NOME_UNIDADE_PRODUTIVA = "feature_flag_habilitar_validacao_nome_unidade_produtiva";
        public static final String HABILITAR_COORDENADA_DIFERENTES_FORMATOS = "feature_flag_habilitar_coordenada_diferentes_formatos";
        public static final String HABILITAR_HORA_SAIDA_CHEGADA = "feature_flag_habilitar_hora_saida_chegada";
        public static final String HABILITAR_QUANTIDADE_GELO_VIAGEM = "feature_flag_habilitar_quantidade_gelo_viagem";
        public static final String HABILITAR_QUANTIDADE_OLEO_VIAGEM = "feature_flag_habilitar_quantidade_oleo_viagem";
        public static final String HABILITAR_APARELHO_PESCA_TIPO_PESCA = "feature_flag_habilitar_aparelho_pesca_tipo_pesca";
        public static final String HABILITAR_ESCOLHER_TIPO_PESCA_PARELHA = "feature_flag_habilitar_escolher_tipo_pesca_parelha";
        public static final String HABILITAR_AMBIENTE_ORIGEM_PRODUCAO = "feature_flag_habilitar_ambiente_origem_producao";
        public static final String HABILITAR_DESTINO_PRODUCAO = "feature_flag_habilitar_destino_producao";
        public static final String HABILITAR_PERIODO_INATIVIDADE_UNIDADE_PRODUTIVA = "feature_flag_habilitar_periodo_inatividade_unidade_produtiva";

    }

}
