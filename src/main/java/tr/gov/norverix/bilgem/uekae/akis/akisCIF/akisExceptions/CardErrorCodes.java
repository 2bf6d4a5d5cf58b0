/*
 * Names the two-byte status words a card sends back at the end of a response, following the ISO
 * 7816-4 layout. The high byte (SW1) picks the family and the low byte (SW2) the case. The values
 * are long, so they can be passed straight to AkisException(long) without a cast. They are not
 * declared in numeric order. Interface fields are implicitly public, static and final, so any
 * implementing class can use the names unqualified.
 */
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions;

public interface CardErrorCodes
{
    /**
     * An equality test against any of these constants matches only when both status bytes agree.
     */
    public static final long BASARILI                                                   =0x9000;                                        // 90 00 işlem başarılı
    /**
     * SW1 0x61 says more response data is waiting and SW2 gives its byte count, so a reply equals
     * this constant only when it announces exactly 0xC0 = 192 bytes.
     */
    public static final long OKUNACAK_DAHA_VERI_VAR                                     =0x61C0;                                        // 61 C0
    public static final long TLV_LC_UYUSMAZLIGI                                         =0x6A85;                                        // 6A 85 Tepki mesajındaki TLV kod bloğu bilgisi ile, komutun parametre "Lc" alanındaki değerler uyuşmuyor.
    /**
     * SW1 0x63 is a warning issued after non-volatile memory has changed, unlike the 62 warnings
     * below.
     */
    public static final long SON_YAZMA_KOMUTU_DOSYAYA_AYRILAN_ALANI_DOLDURDU            =0x6381;                                        // 63 81 Son yazma komutu
    /**
     * 62 81, 62 82 and 62 87 share SW1 0x62, a warning where the command finished and non-volatile
     * memory was left unchanged.
     */
    public static final long EDC_HATASI                                                 =0x6281;                                        // 62 81
    public static final long LE_DOSYA_SONUNU_GECIYOR                                    =0x6282;                                        // 62 82 Okumada Lc/Le bayt dosya sonuna geçti. Okunabilen kadar bayt
    public static final long BELLEK_TEMIZLENDI                                          =0x6287;                                        // 62 87 Bellek temizledi
    /**
     * In 63 Cx replies the low nibble carries a counter, so a reply equals this constant only when
     * that counter is zero. Matching every such reply needs a mask, as in (sw & 0xFFF0) == 0x63C0.
     */
    public static final long PIN_HATALI                                                 =0x63C0;                                        // 63 C0 PIN hatalı
    public static final long GUVENLI_MESAJLASMA_VERI_NESNELERI_HATALI                   =0x6988;                                        // 69 88 Verilen güvenli mesajlaşma veri nesnesi (MAC, istemci challenge) hatalı.
    /**
     * SW1 0x64 marks an execution error that left non-volatile memory unchanged. The values from
     * here down to 0x641E, and 0x6422 to 0x6425 further on, all share that SW1 and differ only in
     * SW2. They are out of numeric order: 0x6405 precedes 0x6404, and 0x6403 comes later.
     */
    public static final long SIT_TABLOSU_HATALI                                         =0x6401;                                        // 64 01
    public static final long DOSYA_BOYU_HATALI                                          =0x6402;                                        // 64 02
    public static final long DIZIN_DOLU_HATASI                                          =0x6405;                                        // 64 05
    public static final long DIZIN_YOK_HATASI                                           =0x6404;                                        // 64 04
    public static final long PIN_GIRILMEDI                                              =0x6406;                                        // 64 06
    public static final long BELLEK_DOLU_HATASI                                         =0x6403;                                        // 64 03
    public static final long YANLIS_ALANA_YAZILDI                                       =0x641D;                                        // 64 1D Anahtar dosyasına yazılan verinin tipine göre tablodaki yer uyuşmuyor
    public static final long BELLEK_HATASI                                              =0x641C;                                        // 64 1C Bellek hatası.
    public static final long YASAM_EVRESI_HATALI                                        =0x641B;                                        // 64 1B
    /**
     * SW1 0x6C means a wrong Le, and SW2 reports the length actually available. This constant
     * therefore equals a reply only when that length is 0xC0.
     */
    public static final long LE_DAHA_UZUN                                               =0x6CC0;                                        // 6C C0 İstek mesajındaki Le değeri, hesaplanan Le değerinden daha uzun.
    /**
     * Same value, 0x641F, as YETERLI_BELLEK_YOK declared later. A status of 64 1F equals both
     * names, so code that maps the value back to a name cannot tell them apart.
     */
    public static final long NMI_HATASI                                                 =0x641F;                                        // 64 1F
    public static final long ISIM_HATASI                                                =0x6421;                                        // 64 21
    public static final long KART_HATALI                                                =0x6420;                                        // 64 20
    public static final long PIN_YOK                                                    =0x641A;                                        // 64 1A
    public static final long MF_SECILMEDI                                               =0x6418;                                        // 64 18
    public static final long ANAHTAR_DOLDU                                              =0x6417;                                        // 64 17
    public static final long ANAHTAR_YOK                                                =0x6419;                                        // 64 19
    public static final long DOSYA_ACIK                                                 =0x6411;                                        // 64 11
    public static final long HATALI_FID_TIPI                                            =0x6412;                                        // 64 12 Komutta verilen File ID, bu tür bir dosyaya ait değil
    public static final long HATALI_FID_NO                                              =0x6413;                                        // 64 13
    public static final long ANAHTAR_ZATEN_VAR                                          =0x6414;                                        // 64 14
    public static final long ANAHTAR_HATALI                                             =0x6410;                                        // 64 10
    public static final long ANAHTAR_DOSYASI_HATALI                                     =0x6415;                                        // 64 15
    public static final long ANAHTAR_OKUNAMAZ                                           =0x6416;                                        // 64 16 Verilen MK anahtar numarasına karşılık gelen anahtar tipi okunamıyor
    public static final long BASLANGICTA_BELLEK_HATASI                                  =0x641E;                                        // 64 1E
    /**
     * SW1 0x65 is an execution error after which non-volatile memory has changed, so the target
     * file cannot be assumed to hold its earlier contents.
     */
    public static final long EEPROM_YAZMA_HATASI                                        =0x6581;                                        // 65 81
    public static final long EEPROM_ARDES_HATASI                                        =0x6582;                                        // 65 82
    public static final long ZINCIR_BOYU_HATALI                                         =0x6422;                                        // 64 22
    /**
     * SW1 0x6A groups wrong-parameter errors. Its twelve values, 6A 80 through 6A 8A plus 6A 00,
     * are spread through the list rather than kept together.
     */
    public static final long KOMUT_VERI_ALANINDAKI_PARAMETRELER_HATALI                  =0x6A80;                                        // 6A 80
    public static final long FONKSIYON_DESTEKLENMIYOR                                   =0x6A81;                                        // 6A 81 Bu komut veya fonksiyon desteklenmiyor.
    public static final long DIZIN_ZATEN_VAR_HATASI                                     =0x6A8A;                                        // 6A 8A
    public static final long DOSYA_ZATEN_VAR                                            =0x6A89;                                        // 6A 89
    public static final long DOSYADA_YER_YOK                                            =0x6A84;                                        // 6A 84
    public static final long DOSYA_YOK_HATASI                                           =0x6A82;                                        // 6A 82
    public static final long KAYIT_BULUNAMADI                                           =0x6A83;                                        // 6A 83 İstenen kaydın sırası, verilen kayıt sayısından daha büyük.
    public static final long PARAMETRELERLE_UYUSMAYAN_NC                                =0x6A87;                                        // 6A 87 Parametreleri P1P2 ile uyuşmayan komut kodu (NC); Dosya yapısından farklı komut kodu
    /**
     * 67 00 is a bare wrong-length status, unlike 6C xx, which also reports the length the card
     * expects.
     */
    public static final long LC_HATASI_LE_HATASI                                        =0x6700;                                        // 67 00 "Lc" veya "Le" değeri, komud veri alanı ile uyuşmuyor
    public static final long DESTEKLENMEYEN_PARAMETRE_HATALI_PARAMETRE                  =0x6A86;                                        // 6A 86
    /**
     * SW1 0x69 means the command is not allowed in the card's current state. All eight values from
     * 69 81 to 69 88 are present, declared out of order.
     */
    public static final long ALGORITMA_HATASI_ISTENILEN_VERI_GECERSIZ                   =0x6984;                                        // 69 84
    public static final long KULLANIM_KOSULLARI_SAGLANMIYOR                             =0x6985;                                        // 69 85
    public static final long GUVENLIK_KOSULU_SAGLANAMADI                                =0x6982;                                        // 69 82
    public static final long ISTENILEN_ANAHTAR_YUKLU_DEGIL                              =0x6987;                                        // 69 87
    public static final long ERISIM_HATASI_LC_KAYIT_UYUMSUZLUGU_DOSYA_TIPI_UYUMSUZLUGU  =0x6981;                                        // 69 81 Komut, verilen Le değerine ve mevcut kayıt uzunluğuna uygun değil
    public static final long ASILLAMA_YONTEMI_BLOKE_EDILMISTIR                          =0x6983;                                        // 69 83
    public static final long DOSYA_YUVASI_BOS                                           =0x6986;                                        // 69 86
    public static final long GENEL_KART_HATASI                                          =0x6400;                                        // 64 00

    /**
     * 6E 00 and 6D 00 reject the class byte and the instruction byte of the command respectively.
     */
    public static final long CLA_HATASI                                                 =0x6e00;                                        // 6E 00
    public static final long INS_HATASI                                                 =0x6d00;                                        // 6D 00
    
    /**
     * The 6A family with no further detail carried in SW2.
     */
    public static final long BILGI_VERILMIYOR                                           =0x6A00;                                        // 6A 00
    public static final long UYUMSUZ_VERI                                               =0x6425;                                        // 64 25
    /**
     * Duplicates NMI_HATASI; both names resolve to 0x641F.
     */
    public static final long YETERLI_BELLEK_YOK                                         =0x641F;                                        // 64 1F
    public static final long ZINCIR_MESAJ_DESTEKLENMIYOR                                =0x6423;                                        // 64 23
    /**
     * A second wrong-parameter status outside the 6A family, so a check on SW1 == 0x6A alone
     * misses it.
     */
    public static final long KAYIT_YOK                                                  =0x6B00;                                        // 6B 00
    public static final long BASVURULAN_VERI_YOK                                        =0x6A88;                                        // 6A 88
    /**
     * SW1 0x66 covers security-related problems; this constant matches only SW2 = 00.
     */
    public static final long CANLANDIRMA_EVRESI_HATASI                                  =0x6600;                                        // 66 00

}
