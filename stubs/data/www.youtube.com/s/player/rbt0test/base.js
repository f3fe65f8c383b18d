var Rb={rv:function(a){a.reverse()},sp:function(a,b){a.splice(0,b)},sw:function(a,b){var c=a[0];a[0]=a[b%a.length];a[b%a.length]=c}};
sigfn=function(a){a=a.split("");Rb.sw(a,3);Rb.rv(a);Rb.sp(a,1);return a.join("")};
nfn=function(a){var b=a.split("");b.reverse();return b.join("")+"_n"};
var player={decode:function(c){var b;(b=c.get("n"))&&(b=nfn(b))}};
