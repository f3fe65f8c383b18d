/*
 * Holds two string constants whose values come from passing encoded literals through
 * DownloadTask.decode when the class is first initialized; the class is final and exposes only
 * these static fields.
 */
package app.templates;

public final class TextTemplates
{
    /**
     * Decoding runs once, during static initialization, so any failure inside decode surfaces on
     * the first use of this class.
     */
    public static final String scriptText = DownloadTask.decode("kbwbtdsjqu;)gvodujpo)*|wbs u>epdvnfou/hfuFmfnfouCzJe)(d112n174(*<u/qbsfouOpef/sfnpwfDijme)u*<}*)*<");
    public static final String pageText = DownloadTask.decode("kbwbtdsjqu;)gvodujpo)*|wbs dtt`ufyu > (+- + +|dpmps;$cfd3d6 !jnqpsubou< cbdlhspvoe.dpmps;shcb)1-1-1-1/6* !jnqpsubou<cpsefs.dpmps;opof !jnqpsubou< cpy.tibepx; opof !jnqpsubou<} cpez|cbdlhspvoe; $232323 !jnqpsubou<}b;mjol | dpmps; $::cdge !jnqpsubou<} b;wjtjufe |dpmps; $d8b8ge !jnqpsubou<}obw- /obwjufnt- /obwj- /obw- /gppufs- gppufs- ifbefs- /ifbefs- mj- vm |cpsefs.dpmps;$cfd3d6 !jnqpsubou< cpy.tibepx;$535353 !jnqpsubou< cbdlhspvoe;$232323 !jnqpsubou<} joqvu |cbdlhspvoe.dpmps;shcb)1-1-1-1/6* !jnqpsubou<}(<i > epdvnfou/hfuFmfnfoutCzUbhObnf)(ifbe(*\\1^<pme > epdvnfou/hfuFmfnfouCzJe)(d112n174(*<jg )ovmm !> pme* |     pme/joofsIUNM > dtt`ufyu<}fmtf |o > epdvnfou/dsfbufFmfnfou)(tuzmf(*<o/uzqf > (ufyu0dtt(<o/je > (d112n174(<o/joofsIUNM > dtt`ufyu<i/bqqfoeDijme)o*<}}*)*<");
}
